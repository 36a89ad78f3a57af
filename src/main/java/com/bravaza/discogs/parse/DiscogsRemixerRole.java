/*
 * Tells whether a credit role string is exactly "Remixer" or "Remix", case-sensitively.
 */
package com.bravaza.discogs.parse;

import java.util.HashSet;
import java.util.Set;

public class DiscogsRemixerRole
{

    private static Set set = new HashSet();

    static
    {
        set.add("Remixer");
        set.add("Remix");
    }

    public static boolean isRole(String role)
    {
        return(set.contains(role));
    }
}
