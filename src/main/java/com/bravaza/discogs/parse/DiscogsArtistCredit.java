/*
 * Builds a display credit from an array of artists. Each name has any trailing bracketed number
 * removed and is followed by its join word padded with spaces. getArtistCredit then moves a
 * trailing ", The" to the front of the whole string.
 */
package com.bravaza.discogs.parse;

import com.bravaza.discogs.discogsschema.Artist;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscogsArtistCredit
{
    /**
     * Matches a whole name that ends in a space and bracketed digits; group 1 is the part before
     * it, so "Foo (2)" becomes "Foo".
     */
    private static Pattern removeIdentifyingBrackets = Pattern.compile("(.*)( \\([0-9]+\\))");    

    public static String getBasicArtistCredit(Artist[] artists)
    {
        StringBuilder sb = new StringBuilder();
        for(Artist artist:artists)
        {
            sb.append(getShortArtist(artist.getName()));
            String join = artist.getJoin();
            // A null or empty join adds nothing, so the next name follows with no separator.
            if((join != null)&&(join.length()>0))
            {
                sb.append(' ').append(join).append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * To handle case where Name is something like Beatles, The then we should format this as The Beatles.
     */
    public static String getArtistCredit(Artist[] artists)
    {
        String artistCredit = getBasicArtistCredit(artists);
        if(artistCredit.endsWith(", The"))
        {
            // "Beatles, The" has 12 characters; removing the last 5 leaves "Beatles".
            return "The "+artistCredit.substring(0,artistCredit.length() - 5);
        }
        return artistCredit;
    }

    /**
     * Strips the (111) bracketed coding style if present
     */
    private static String getShortArtist(String name)
    {
        Matcher matcherIdentifyingBrackets = removeIdentifyingBrackets.matcher(name);
        String shortName;
        if (matcherIdentifyingBrackets.matches())
        {
            shortName = matcherIdentifyingBrackets.group(1);
        }
        else
        {
            shortName = name;
        }
        return shortName;
    }

}
