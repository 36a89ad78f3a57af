/*
 * Tests the parse helpers on schema objects mapped through the shared mapper: artist credits,
 * compilation checks, per-disc track numbering, release date ordering, exact role and format
 * names, and numbering stripped from names. Fixtures are written as single-quoted JSON.
 */
package com.bravaza.discogs.parse;

import com.bravaza.discogs.discogsschema.DiscogsFactory;
import com.bravaza.discogs.discogsschema.Release;
import com.bravaza.discogs.discogsschema.Result;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The helpers of the parse package, on objects mapped from JSON as the queries map them
 */
public class ParseHelpersTest
{
    /**
     * Maps JSON written with single quotes onto a schema class with the library's mapper
     */
    static <T> T map(String json, Class<T> type) throws Exception
    {
        // Every single quote becomes a double quote, so fixture values cannot contain an
        // apostrophe.
        return DiscogsFactory.getMapper().readValue(json.replace('\'', '"'), type);
    }

    /**
     * Builds a release with the given format objects and one track titled T per comma-separated
     * position; split with -1 keeps empty strings, so ,1,2,3 gives four tracks, the first a
     * heading.
     */
    private static Release release(String formats, String positions) throws Exception
    {
        StringBuilder tracks = new StringBuilder();
        for (String position : positions.split(",", -1))
        {
            tracks.append(tracks.length() > 0 ? "," : "").append("{'position':'" + position + "','title':'T'}");
        }
        return map("{'id':1,'title':'R','formats':[" + formats + "],'tracklist':[" + tracks + "]}", Release.class);
    }

    /**
     * Each mapped track as "disc-track/total", or "null" for a heading
     */
    private static String layout(Release release)
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, TrackNoDiscNo> next : new DiscogsTrackOffsetMapper().calculateTrackOffsetMapping(release).entrySet())
        {
            TrackNoDiscNo t = next.getValue();
            sb.append(sb.length() > 0 ? " " : "").append(t == null ? "null" : t.getDiscNo() + "-" + t.getTrackNo() + "/" + t.getTrackTotal());
        }
        return sb.toString();
    }

    @Test
    public void artistCreditJoinsNamesStripsNumberingAndMovesThe() throws Exception
    {
        // The (2) suffix is dropped and the join is spaced, giving Smith & Jones.
        Release release = map("{'artists':[{'name':'Smith (2)','join':'&'},{'name':'Jones','join':''}]}", Release.class);
        assertEquals("Smith & Jones", DiscogsArtistCredit.getArtistCredit(release.getArtists()));
        release = map("{'artists':[{'name':'Beatles, The'}]}", Release.class);
        assertEquals("Beatles, The", DiscogsArtistCredit.getBasicArtistCredit(release.getArtists()));
        // The basic credit keeps the name as stored, while the full credit moves a trailing , The
        // to the front.
        assertEquals("The Beatles", DiscogsArtistCredit.getArtistCredit(release.getArtists()));
    }

    @Test
    public void compilationOfReleaseByFormatLabelAndTitle() throws Exception
    {
        Release va = map("{'title':'Hits','artists':[{'name':'Various'}],'formats':[{'name':'CD','qty':'1','descriptions':['Compilation']}]}", Release.class);
        assertTrue(DiscogsCompilationHelper.isCompilation(va));
        assertTrue(DiscogsCompilationHelper.isVACompilation(va));
        assertFalse(DiscogsCompilationHelper.isSACompilation(va));

        // One artist on K-Tel, a name in CompilationOnlyLabel, counts as a single-artist
        // compilation even with an Album description.
        Release sa = map("{'title':'Best','artists':[{'name':'Smith'}],'formats':[{'name':'CD','qty':'1','descriptions':['Album']}],'labels':[{'name':'K-Tel'}]}", Release.class);
        assertTrue(DiscogsCompilationHelper.isSACompilation(sa));
        assertFalse(DiscogsCompilationHelper.isVACompilation(sa));

        // A Compilation description alone, with one artist and an EMI label, is not enough; a
        // title containing compilation then makes it one.
        Release album = map("{'title':'Album','artists':[{'name':'Smith'}],'formats':[{'descriptions':['Compilation']}],'labels':[{'name':'EMI'}]}", Release.class);
        assertFalse(DiscogsCompilationHelper.isCompilation(album));
        album.setTitle("The compilation tapes");
        assertTrue(DiscogsCompilationHelper.isCompilation(album));
    }

    @Test
    public void maybeCompilationOfSearchResult() throws Exception
    {
        Result va = map("{'title':'Various - Hits','format':['CD','Compilation']}", Result.class);
        assertTrue(DiscogsCompilationHelper.isMaybeCompilation(va));
        assertTrue(DiscogsCompilationHelper.isMaybeVACompilation(va));
        assertFalse(DiscogsCompilationHelper.isMaybeSACompilation(va));

        Result sa = map("{'title':'Smith - Best','format':['LP'],'label':['Ronco']}", Result.class);
        assertTrue(DiscogsCompilationHelper.isMaybeSACompilation(sa));
        assertFalse(DiscogsCompilationHelper.isMaybeVACompilation(sa));

        Result album = map("{'title':'Smith - Album','format':['CD'],'label':['EMI']}", Result.class);
        assertFalse(DiscogsCompilationHelper.isMaybeCompilation(album));
        assertFalse(DiscogsCompilationHelper.isMaybeCompilation(null));
    }

    @Test
    public void trackOffsetsOfSingleDiscNumberInOrderSkippingHeadings() throws Exception
    {
        // The leading heading maps to null and is left out of the track total, so the three
        // numbered tracks are 1 to 3 of 3.
        Release release = release("{'name':'CD','qty':'1'}", ",1,2,3");
        assertEquals(1, new DiscogsTrackOffsetMapper().getDiscTotal(release));
        assertEquals("null 1-1/3 1-2/3 1-3/3", layout(release));
    }

    @Test
    public void trackOffsetsOfTwoCdsFromDiscAndTrackPositions() throws Exception
    {
        // Both the 1-1 and 2.1 forms give disc and track, and each disc gets its own total: 2
        // tracks on disc 1, 3 on disc 2.
        Release release = release("{'name':'CD','qty':'2'}", "1-1,1-2,2.1,2.2,2.3");
        assertEquals(2, new DiscogsTrackOffsetMapper().getDiscTotal(release));
        assertEquals("1-1/2 1-2/2 2-1/3 2-2/3 2-3/3", layout(release));
        release = release("{'name':'CD','qty':'2'}", "CD1-1,CD1-2,,CD2-1,CD2-2");
        assertEquals("1-1/2 1-2/2 null 2-1/2 2-2/2", layout(release));
    }

    @Test
    public void trackOffsetsOfTwoCdsListedBySideLetters() throws Exception
    {
        // On a two-CD release each side letter starts a new disc, so A is disc 1 and B is disc 2.
        Release release = release("{'name':'CD','qty':'2'}", "A1,A2,B1,B2");
        assertEquals("1-1/2 1-2/2 2-1/2 2-2/2", layout(release));
    }

    @Test
    public void trackOffsetsOfTwoLpsRunOverBothSidesOfADisc() throws Exception
    {
        // On vinyl a disc has two sides, so A and B make disc 1 with 3 tracks and C and D make
        // disc 2 with 3.
        Release release = release("{'name':'Vinyl','qty':'2'}", "A1,A2,B1,C1,D1,D2");
        assertEquals("1-1/3 1-2/3 1-3/3 2-1/3 2-2/3 2-3/3", layout(release));
        release = release("{'name':'Vinyl','qty':'2'}", "A1,,A2,B1,C1,D1");
        // The heading takes no number, so A1, A2, B1 are still 1 to 3 of 3 on disc 1, while C1 and
        // D1 give 2 tracks.
        assertEquals("1-1/3 null 1-2/3 1-3/3 2-1/2 2-2/2", layout(release));
    }

    @Test
    public void trackOffsetsOfOtherFormatsAndDiscTotalsOverFormats() throws Exception
    {
        Release release = release("{'name':'File','qty':'2'},{'name':'DVD','qty':'x'},{'name':'CD','qty':'1'}", "1,,2");
        // The disc total sums qty across formats; File 2, DVD x and CD 1 give 3, so the
        // non-numeric x adds nothing.
        assertEquals(3, new DiscogsTrackOffsetMapper().getDiscTotal(release));
        // Plain numbers all land on disc 1, with the heading skipped, even though the total is 3.
        assertEquals("1-1/2 null 1-2/2", layout(release));
    }

    @Test
    public void releaseDateComparatorOrdersByDateThenIdUndatedLast() throws Exception
    {
        List<Release> releases = new ArrayList<Release>();
        for (String json : new String[]{"{'id':5}", "{'id':4,'released':'1990-01-01'}", "{'id':3}", "{'id':2,'released':'1985'}", "{'id':1,'released':'1990-01-01'}"})
        {
            releases.add(map(json, Release.class));
        }
        releases.sort(new DiscogsReleaseDateComparator());
        List<Integer> ids = new ArrayList<Integer>();
        for (Release release : releases)
        {
            ids.add(release.getId());
        }
        // 1985 sorts before 1990-01-01 as text, ids 1 and 4 share a date and fall back to id
        // order, and the undated 3 and 5 come last by id.
        assertEquals(Arrays.asList(2, 1, 4, 3, 5), ids);
    }

    @Test
    public void rolesTypesAndFormatsMatchOnlyTheirExactNames()
    {
        // Each check matches exact names only: composer and Lyrics fail while Composer and Written
        // By [Lyrics] pass, and null is false.
        assertTrue(DiscogsComposerRole.isRole("Composer"));
        assertFalse(DiscogsComposerRole.isRole("composer"));
        assertTrue(DiscogsConductorRole.isRole("Conductor"));
        assertTrue(DiscogsLyricistRole.isRole("Written By [Lyrics]"));
        assertFalse(DiscogsLyricistRole.isRole("Lyrics"));
        assertTrue(DiscogsProducerRole.isRole("Producer"));
        assertFalse(DiscogsProducerRole.isRole(null));
        assertTrue(DiscogsRemixerRole.isRole("Remix"));
        assertTrue(DiscogsArtistVariousType.isRole("Various"));
        assertTrue(DiscogsImageRole.isRole(DiscogsImageRole.SECONDARY));
        assertFalse(DiscogsImageRole.isRole("Primary"));
        assertTrue(DiscogsFormat.isVideo("vhs"));
        assertFalse(DiscogsFormat.isVideo("dvd"));
        assertTrue(DiscogsFormatDescription.isCompilation("Live Recording"));
        assertTrue(DiscogsFormatDescription.isCompilation("Unofficial Release"));
        assertFalse(DiscogsFormatDescription.isCompilation("Album"));
    }

    @Test
    public void stripDuplicateNameNumberingOnlyAtTheEnd()
    {
        // Only a numbered suffix at the end is removed, and the space before it stays, so Label
        // (2) becomes Label with a trailing space.
        assertEquals("Label ", StripDuplicateNameNumbering.stripDuplicatenameNumbering("Label (2)"));
        assertEquals("Label (11) Fred", StripDuplicateNameNumbering.stripDuplicatenameNumbering("Label (11) Fred"));
        // System.out is swapped for a buffer while main runs and restored in finally, so a failure
        // cannot leave later tests writing into it.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try
        {
            StripDuplicateNameNumbering.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        assertEquals(Arrays.asList("fred", "Label ", "Label", "Label ", "Label (11) Fred"), Arrays.asList(bytes.toString().split("\\r?\\n")));
    }
}
