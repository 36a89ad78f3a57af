/*
 * Guesses whether a search result or a full release is a compilation, and whether it is a
 * various-artists or single-artist one. Search results are judged by their format strings and
 * label names. Releases are judged by format descriptions, then label names, then the title. The
 * VA/SA split depends on the word "various" in a result's title or in an artist's name.
 */
package com.bravaza.discogs.parse;

import com.bravaza.discogs.discogsschema.Artist;
import com.bravaza.discogs.discogsschema.Format;
import com.bravaza.discogs.discogsschema.Label;
import com.bravaza.discogs.discogsschema.Release;
import com.bravaza.discogs.discogsschema.Result;

import java.util.Locale;

public class DiscogsCompilationHelper
{
    /**
     * Compared against lowercased text: as a substring of result titles, but as the whole artist
     * name for releases.
     */
    public static final String VARIOUS = "various";

    private static boolean isSearchResultFormatCompilation(Result result)
    {
        final String[] formats = result.getFormat();
        if ((formats != null)&&(formats.length>0))
        {
            for (final String format : formats)
            {
                // The whole lowercased format must equal "compilation"; isCompilation below
                // matches descriptions by substring instead.
                if (format.toLowerCase(Locale.UK).equals(DiscogsFormatDescription.COMPILATION.getName()))
                {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isSearchResultLabelCompilation(Result result)
    {
        final String[] labels = result.getLabel();
        if ((labels != null)&&(labels.length>0))
        {
            for (final String label : labels)
            {
                // One label accepted by CompilationOnlyLabel is enough to return true.
                if (CompilationOnlyLabel.isCompilation(label))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isMaybeCompilation(Result result)
    {
        if (result != null)
        {
            if (isSearchResultFormatCompilation(result))
            {
                return true;
            }
            return isSearchResultLabelCompilation(result);
        }
        return false;
    }

    public static boolean isMaybeVACompilation(Result result)
    {
        // This is a substring test, so a title with "various" anywhere, such as "Various Artists",
        // qualifies for the compilation checks.
        if ((result != null)&&((result.getTitle().toLowerCase(Locale.UK).contains(VARIOUS))))
        {

            if (isSearchResultFormatCompilation(result))
            {
                return true;
            }
            return isSearchResultLabelCompilation(result);
        }
        return false;
    }

    public static boolean isMaybeSACompilation(Result result)
    {
        // This mirrors isMaybeVACompilation: only titles without "various" go on to the format and
        // label tests.
        if ((result != null)&&(!(result.getTitle().toLowerCase(Locale.UK).contains(VARIOUS))))
        {
            if (isSearchResultFormatCompilation(result))
            {
                return true;
            }
            return isSearchResultLabelCompilation(result);
        }
        return false;
    }

    public static boolean isVACompilation(Release release)
    {
        // The first artist named "various", in any case, settles the answer through isCompilation;
        // if there is no such artist, the result is false.
        for(final Artist artist:release.getArtists())
        {
            if(artist.getName().toLowerCase(Locale.UK).equals(VARIOUS))
            {
                return isCompilation(release);
            }
        }
        return false;
    }

    public static boolean isSACompilation(Release release)
    {
        // One artist named "various" rules out a single-artist compilation before the compilation
        // tests run.
        for(final Artist artist:release.getArtists())
        {
            if(artist.getName().toLowerCase(Locale.UK).equals(VARIOUS))
            {
                return false;
            }
        }
        return isCompilation(release);
    }

    public static boolean isCompilation(Release release)
    {
        final Format[] formats = release.getFormats();
        if((formats != null)&&(formats.length>0))
        {
            for(final Format format:formats)
            {
                // Descriptions are read only for formats that have a name and at least one
                // description.
                if(format.getName() != null&&format.getDescriptions() != null&&(format.getDescriptions().length>0))
                {
                    for(final String desc:format.getDescriptions())
                    {
                        // This is a loose match, so descriptions mentioning soundtrack, live or
                        // unofficial release also count.
                        if(DiscogsFormatDescription.isCompilation(desc))
                        {
                            return true;
                        }
                    }
                }
            }
        }
        final Label[] labelList = release.getLabels();
        if(labelList!=null)
        {
            for(final Label label:labelList)
            {
                if(CompilationOnlyLabel.isCompilation(label.getName()))
                {
                    return true;
                }
            }
        }
        // The surrounding spaces make "compilation" a separate inner word, so a title that ends in
        // "Compilation" does not match.
        return (release.getTitle().toLowerCase(Locale.UK).contains(" compilation "));
    }
}
