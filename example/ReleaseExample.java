/*
 * Looks up a release from the command line: the words are searched as releases, the first hit's id
 * is fetched as a full Release, and its title, artist credit, compilation flag and per-track disc
 * and track numbers are printed.
 */
import com.bravaza.discogs.discogsschema.Release;
import com.bravaza.discogs.discogsschema.Search;
import com.bravaza.discogs.parse.DiscogsArtistCredit;
import com.bravaza.discogs.parse.DiscogsCompilationHelper;
import com.bravaza.discogs.parse.DiscogsTrackOffsetMapper;
import com.bravaza.discogs.parse.TrackNoDiscNo;
import com.bravaza.discogs.query.DiscogsServerQuery;
import com.bravaza.discogs.query.GetReleaseQuery;
import com.bravaza.discogs.query.SearchReleaseQuery;

import java.util.Map;

/**
 * An example of the library: searches releases for the words given, fetches the first hit and
 * prints its title, artist credit, whether it is a compilation, and the disc and track numbers of
 * its tracks.
 */
public class ReleaseExample
{
    public static void main(String[] args) throws Exception
    {
        DiscogsServerQuery.setUserAgent("ReleaseExample/1.0");
        // All arguments are joined with spaces into one search, so several words act as one query
        // text.
        Search search = new SearchReleaseQuery(String.join(" ", args)).mapQuery();
        // Stops with a message when the search maps to null or has no results.
        if (search == null || search.getResults().length == 0)
        {
            System.out.println("No release found for: " + String.join(" ", args));
            return;
        }
        Release release = new GetReleaseQuery(String.valueOf(search.getResults()[0].getId())).mapQuery();
        System.out.println("Title: " + release.getTitle());
        System.out.println("Artist: " + DiscogsArtistCredit.getArtistCredit(release.getArtists()));
        System.out.println("Compilation: " + DiscogsCompilationHelper.isCompilation(release));
        // Keys index the release's tracklist, which is why the title is read back by key below.
        for (Map.Entry<Integer, TrackNoDiscNo> next : new DiscogsTrackOffsetMapper().calculateTrackOffsetMapping(release).entrySet())
        {
            TrackNoDiscNo track = next.getValue();
            // Headings are mapped to null and are skipped.
            if (track != null)
            {
                System.out.println("Disc " + track.getDiscNo() + " track " + track.getTrackNo() + " of " + track.getTrackTotal()
                    + ": " + release.getTracklist()[next.getKey()].getTitle());
            }
        }
    }
}
