package com.bravaza.discogs.parse;

import java.util.HashSet;
import java.util.Set;

public class DiscogsComposerRole
{

    private static Set set = new HashSet();

    static
    {
        set.add("Composer");
    }

    /**
     * Is this one of the known composer role types
     */
    public static boolean isRole(String role)
    {
        // Exact, case-sensitive match against "Composer"; null returns false.
        return(set.contains(role));
    }
}
