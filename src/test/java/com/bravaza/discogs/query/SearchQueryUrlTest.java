/*
 * Checks the base URLs the search queries build, and that a query whose URL is too long fails with
 * the bundle message holding that URL's length.
 */
package com.bravaza.discogs.query;

import com.bravaza.discogs.exception.DiscogsInvalidDiscogsQueryException;
import com.bravaza.discogs.text.DiscogsResourceBundle;

import java.text.MessageFormat;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The URLs that the search queries build
 */
public class SearchQueryUrlTest
{
    @Test
    public void everySearchEncodesItsValues()
    {
        // Values are form-encoded, so spaces become + and & becomes %26, and each URL ends with
        // the type followed by the searched field.
        assertTrue(new SearchArtistQuery("The Beatles").getBaseQueryUrl().endsWith("&type=artist&q=The+Beatles"));
        assertTrue(new SearchLabelQuery("A&M").getBaseQueryUrl().endsWith("&type=label&q=A%26M"));
        assertTrue(new SearchMasterQuery(DiscogsMasterSearchField.ARTIST, "The Beatles").getBaseQueryUrl().endsWith("&type=master&artist=The+Beatles"));
        assertTrue(new SearchReleaseQuery("The Beatles").getBaseQueryUrl().endsWith("&type=release&q=The+Beatles"));
    }

    @Test
    public void tooLongUrlThrowsWithTheBundleMessage() throws Exception
    {
        // 9000 characters make the URL too long for performQuery, which must throw instead of
        // returning.
        char[] value = new char[9000];
        Arrays.fill(value, 'a');
        SearchReleaseQuery query = new SearchReleaseQuery(new String(value));
        try
        {
            query.performQuery();
            fail();
        }
        catch (DiscogsInvalidDiscogsQueryException e)
        {
            String text = DiscogsResourceBundle.getRb().getString("MSG_MUSICBRAINZ_QUERY_IS_TOO_LONG");
            // The expected text is the bundle message formatted with the length of the full base
            // URL.
            assertEquals(MessageFormat.format(text, query.getBaseQueryUrl().length()), e.getMessage());
        }
    }
}
