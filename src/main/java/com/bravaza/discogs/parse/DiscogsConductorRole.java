package com.bravaza.discogs.parse;

import java.util.HashSet;
import java.util.Set;

public class DiscogsConductorRole
{

    private static Set set = new HashSet();

    static
    {
        set.add("Conductor");
    }

    /**
     * Is this one of the known conductor role types
     */
    public static boolean isRole(String role)
    {
        // Exact, case-sensitive match against "Conductor"; null returns false.
        return(set.contains(role));
    }
}
