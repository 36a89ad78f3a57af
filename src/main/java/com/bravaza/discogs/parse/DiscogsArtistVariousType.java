package com.bravaza.discogs.parse;

import java.util.HashSet;
import java.util.Set;

public class DiscogsArtistVariousType
{

    private static Set set = new HashSet();

    static
    {
        set.add("Various");
    }

    /**
     * Is this one of the known vanilla artist types
     */
    public static boolean isRole(String role)
    {
        // Exact, case-sensitive match; only "Various" returns true.
        return set.contains(role);
    }
}
