/*
 * Recognises the two image role strings, primary and secondary, by exact, case-sensitive
 * membership in a static set.
 */
package com.bravaza.discogs.parse;

import java.util.HashSet;
import java.util.Set;

public class DiscogsImageRole
{
    public static final String PRIMARY = "primary";
    public static final String SECONDARY = "secondary";

    private static Set set = new HashSet();

    static
    {
        set.add(SECONDARY);
        set.add(PRIMARY);
    }

    public static boolean isRole(String role)
    {
        return set.contains(role);
    }
}
