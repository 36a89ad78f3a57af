/*
 * Runs the queries against a local DiscogsStandIn server fed from a JSON data file, reached by
 * setting the JVM's http proxy host and port. Tests that point the proxy elsewhere restore the
 * shared port in finally. DiscogsServerQuery keeps a static query count and queue across all
 * threads and tests, so tests that assert on them reset the count first.
 */
package com.bravaza.discogs.query;

import com.bravaza.discogs.discogsschema.ArtistReleases;
import com.bravaza.discogs.discogsschema.LabelReleases;
import com.bravaza.discogs.discogsschema.MasterReleases;
import com.bravaza.discogs.discogsschema.Release;
import com.bravaza.discogs.discogsschema.Search;
import com.bravaza.discogs.exception.DiscogsInvalidDiscogsQueryException;
import com.bravaza.discogs.exception.DiscogsNetworkRetriesExceededException;
import com.bravaza.discogs.exception.DiscogsTooManyQueriesException;
import com.bravaza.discogs.exception.DiscogsUserCancelException;
import com.bravaza.discogs.text.DiscogsResourceBundle;

import com.sun.net.httpserver.HttpServer;

import discogsstub.DiscogsStandIn;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The queries against the stand-in for the Discogs service, reached through the JVM's proxy settings
 */
public class StandInQueriesTest
{
    private static DiscogsStandIn standIn;

    private static String port;

    @BeforeClass
    public static void startStandIn() throws Exception
    {
        DiscogsServerQuery.setUserAgent("App/1.0");
        // The relative path is resolved against the working directory; start returns the port the
        // server listens on, kept as text for the proxy property.
        standIn = new DiscogsStandIn(new File("stubs/discogs-data.json"), 5000);
        port = String.valueOf(standIn.start(0));
        // These properties route plain http connections through the given host and port, so every
        // query in this class reaches the server.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", port);
    }

    @AfterClass
    public static void stopStandIn()
    {
        standIn.stop();
        // Cleared so later test classes connect directly again.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Reads getId by reflection so one helper serves any schema array, joining the ids with single
     * spaces, for example 201 104 107.
     */
    private static String ids(Object[] items) throws Exception
    {
        StringBuilder sb = new StringBuilder();
        for (Object item : items)
        {
            sb.append(sb.length() > 0 ? " " : "").append(item.getClass().getMethod("getId").invoke(item));
        }
        return sb.toString();
    }

    @Test
    public void getReleaseMapsTheRelease() throws Exception
    {
        Release release = new GetReleaseQuery("100").mapQuery();
        assertEquals("Double Live", release.getTitle());
        assertEquals("1987-03-02", release.getReleased());
        // Names come back raw, with numbering and join kept; stripping happens only in the parse
        // helpers.
        assertEquals("Smith (2)", release.getArtists()[0].getName());
        assertEquals("&", release.getArtists()[0].getJoin());
        assertEquals("EMI", release.getLabels()[0].getName());
        assertEquals("2", release.getFormats()[0].getQty());
        assertEquals("2-1", release.getTracklist()[2].getPosition());
        assertEquals("Encore", release.getTracklist()[2].getTitle());
    }

    @Test
    public void getArtistLabelAndMaster() throws Exception
    {
        assertEquals("The Beatles", new GetArtistQuery("4").mapQuery().getName());
        assertEquals("K-Tel", new GetLabelQuery("11").mapQuery().getName());
        assertEquals("Abbey Road", new GetMasterQuery("201").mapQuery().getTitle());
    }

    @Test
    public void unknownIdGivesNull() throws Exception
    {
        // An unknown id maps to null rather than throwing.
        assertNull(new GetReleaseQuery("999").mapQuery());
    }

    @Test
    public void releasesOfArtistLabelAndMaster() throws Exception
    {
        ArtistReleases artist = new GetReleasesAndMastersForArtistQuery("4").mapQuery();
        // Four items over two pages, with three of them on the first page returned.
        assertEquals(4, artist.getPagination().getItems());
        assertEquals(2, artist.getPagination().getPages());
        assertEquals("201 104 107", ids(artist.getReleases()));
        // Artist listings mix masters and releases, told apart by type.
        assertEquals("master", artist.getReleases()[0].getType());
        LabelReleases label = new GetReleasesForLabelQuery("10").mapQuery();
        assertEquals("100 101 106", ids(label.getReleases()));
        MasterReleases master = new GetReleasesForMasterQuery("200").mapQuery();
        assertEquals(1, master.getPagination().getPage());
        assertEquals("100 101", ids(master.getVersions()));
    }

    @Test
    public void getImageGivesTheBody() throws Exception
    {
        assertTrue(new GetImageQuery("R-100-1.jpg").performQuery().length() > 0);
        // A missing image gives null rather than an empty body.
        assertNull(new GetImageQuery("R-999-1.jpg").performQuery());
    }

    @Test
    public void searchReleasesByFieldsAndPage() throws Exception
    {
        SearchReleaseQuery query = new SearchReleaseQuery("beatles");
        query.addSearchField(DiscogsReleaseSearchField.LABEL, "Parlophone");
        // Page 2 of 2 holds only the fourth of four hits.
        query.setPage(2);
        Search search = query.mapQuery();
        assertEquals(2, search.getPagination().getPage());
        assertEquals(2, search.getPagination().getPages());
        assertEquals(4, search.getPagination().getItems());
        assertEquals("108", ids(search.getResults()));
        assertEquals("The Beatles - Help!", search.getResults()[0].getTitle());
        assertEquals("Parlophone", search.getResults()[0].getLabel()[0]);
    }

    @Test
    public void searchArtistsLabelsAndMasters() throws Exception
    {
        assertEquals("4", ids(new SearchArtistQuery("The Beatles").mapQuery().getResults()));
        assertEquals("11", ids(new SearchLabelQuery("tel").mapQuery().getResults()));
        Search masters = new SearchMasterQuery(DiscogsMasterSearchField.YEAR, "1987").mapQuery();
        assertEquals("200", ids(masters.getResults()));
        assertEquals("master", masters.getResults()[0].getType());
        assertEquals("Smith (2) & Jones - Double Live", masters.getResults()[0].getTitle());
        // A bare SearchQuery with only the type parameter set lists the labels 10, 11 and 12.
        SearchQuery labels = new SearchQuery();
        labels.setParam(DiscogsParams.TYPE, "label");
        assertEquals("10 11 12", ids(labels.mapQuery().getResults()));
    }

    @Test
    public void dailyLimitThrowsWithTheBundleMessage() throws Exception
    {
        // A second server built with 1 in place of 5000 lets the first query through and refuses
        // the next.
        DiscogsStandIn limited = new DiscogsStandIn(new File("stubs/discogs-data.json"), 1);
        System.setProperty("http.proxyPort", String.valueOf(limited.start(0)));
        try
        {
            assertEquals("Jones", new GetArtistQuery("2").mapQuery().getName());
            new GetArtistQuery("2").mapQuery();
            fail();
        }
        catch (DiscogsTooManyQueriesException e)
        {
            String text = DiscogsResourceBundle.getRb().getString("MSG_DISCOGS_QUERY_LIMIT");
            assertEquals(MessageFormat.format(text, 5001), e.getMessage());
        }
        finally
        {
            limited.stop();
            // Restores the shared server's port so later tests are unaffected.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void errorWithoutBodyThrowsInvalidQuery() throws Exception
    {
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends the 500 status with no body, the case this test covers.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
        try
        {
            new GetArtistQuery("2").mapQuery();
            fail();
        }
        catch (DiscogsInvalidDiscogsQueryException e)
        {
            // With no body the message is only the status code after Error:.
            assertEquals("Error:500", e.getMessage());
        }
        finally
        {
            failing.stop(0);
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void failedConnectionIsRetriedThenGivenUp() throws Exception
    {
        // Binds a free port and closes it at once, so connecting to it fails.
        ServerSocket socket = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        socket.close();
        // Reset first because the count is static and shared with other tests.
        DiscogsServerQuery.resetQueryCount();
        try
        {
            new GetArtistQuery("2").performQuery();
            fail();
        }
        catch (DiscogsNetworkRetriesExceededException e)
        {
            // Each failed attempt is counted, so giving up leaves the count at the retry limit.
            assertEquals(DiscogsServerQuery.NO_OF_RETRYS_TO_DISCOGS_SERVER, DiscogsServerQuery.getQueryCount());
        }
        finally
        {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void interruptedThreadIsCancelled() throws Exception
    {
        // Sets the interrupt flag before the query so the query must end as a cancel.
        Thread.currentThread().interrupt();
        try
        {
            new GetArtistQuery("2").performQuery();
            fail();
        }
        catch (DiscogsUserCancelException e)
        {
            // Thread.interrupted confirms the flag survived the cancel and clears it, so the
            // interrupt does not leak into later tests run on this thread.
            assertTrue(Thread.interrupted());
        }
    }

    @Test
    public void queriesAcrossThreadsAreOneASecond() throws Exception
    {
        DiscogsServerQuery.resetQueryCount();
        final List<String> names = new ArrayList<String>();
        List<Thread> threads = new ArrayList<Thread>();
        long start = System.currentTimeMillis();
        for (int i = 0; i < 3; i++)
        {
            // Three threads fetch the same label at once; the list is guarded because ArrayList is
            // not thread-safe.
            threads.add(new Thread()
            {
                public void run()
                {
                    try
                    {
                        String name = new GetLabelQuery("12").mapQuery().getName();
                        synchronized (names)
                        {
                            names.add(name);
                        }
                    }
                    catch (Exception e)
                    {
                        // An exception here ends only that thread, so the size check below is what
                        // catches a failed query.
                        throw new RuntimeException(e);
                    }
                }
            });
            threads.get(i).start();
        }
        // After 300 ms at least two of the three queries must still be waiting, since queries are
        // spaced out.
        Thread.sleep(300);
        assertTrue(DiscogsServerQuery.getQueryQueue() >= 2);
        for (Thread thread : threads)
        {
            thread.join();
        }
        // Three queries spaced a second apart need at least 2 seconds: the first at once, then
        // after 1 and 2 seconds.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(3, names.size());
        // Each thread's query is counted once and none is left queued.
        assertEquals(3, DiscogsServerQuery.getQueryCount());
        assertEquals(0, DiscogsServerQuery.getQueryQueue());
        // Resets the count so later tests start from zero.
        DiscogsServerQuery.resetQueryCount();
        assertEquals(0, DiscogsServerQuery.getQueryCount());
    }
}
