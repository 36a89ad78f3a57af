package com.bravaza.discogs.parse;

import java.util.HashSet;
import java.util.Set;

public class DiscogsProducerRole
{

    private static Set set = new HashSet();

    static
    {
        set.add("Producer");
    }

    /**
     * Is this one of the known producer role types
     */
    public static boolean isRole(String role)
    {
        // Exact, case-sensitive match against "Producer"; null returns false.
        return(set.contains(role));
    }
}
