package com.bravaza.discogs.query;

import com.bravaza.discogs.exception.DiscogsInvalidDiscogsQueryException;
import com.bravaza.discogs.text.DiscogsResourceBundle;

import java.text.MessageFormat;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * A URL longer than the service takes is refused before any connection
 */
public class QueryTooLongTest
{
    @Test
    public void tooLongUrlThrowsWithTheBundleMessage() throws Exception
    {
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
            assertEquals(MessageFormat.format(text, query.getBaseQueryUrl().length()), e.getMessage());
        }
    }
}
