package com.bravaza.discogs.parse;

import java.util.HashSet;
import java.util.Set;

public class DiscogsLyricistRole
{

    private static Set set = new HashSet();

    static
    {
        set.add("Written By [Lyrics]");
        set.add("Lyrics By [All Songs By]");
        set.add("Lyrics By");
    }

    /**
     * Is this one of the known lyricist role types
     */
    public static boolean isRole(String role)
    {
        // Exact match on three credit strings, bracketed qualifiers included; any other lyric
        // credit returns false.
        return (set.contains(role));
    }
}
