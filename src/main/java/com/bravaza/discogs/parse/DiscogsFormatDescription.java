/*
 * Lists format description words with their display text and offers a loose compilation test over
 * a description string.
 */
package com.bravaza.discogs.parse;

import java.util.Locale;

public enum DiscogsFormatDescription
{
    COMPILATION("compilation"),
    SOUNDTRACK("soundtrack"),
    LIVE("live"),
    UNOFFICIAL_RELEASE("Unofficial Release"),
    LP("lp"),
    TWELVE_INCH("12\""),
    SEVEN_INCH("7\""),
    TEN_INCH("10\""),
    REISSUE("reissue");

    private String name;

    DiscogsFormatDescription(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return getName();
    }

    /**
     * Lowercases the input and returns true if it contains compilation, soundtrack, live or
     * unofficial release anywhere, so "Live Recording" passes.
     */
    public static boolean isCompilation(String origMatch)
    {
        String match = origMatch.toLowerCase(Locale.UK);
        if(match.contains(COMPILATION.getName()))
        {
            return true;
        }
        if(match.contains(SOUNDTRACK.getName()))
        {
            return true;
        }
        if(match.contains(LIVE.getName()))
        {
            return true;
        }
        // UNOFFICIAL_RELEASE keeps capitals in its name, so it is lowercased before the test,
        // unlike the other names.
        if(match.contains(UNOFFICIAL_RELEASE.getName().toLowerCase(Locale.UK)))
        {
            return true;
        }
        return false;
    }
}
