package com.bravaza.discogs.parse;

import java.util.HashSet;
import java.util.Set;

/**
 * Labels that only issue compilations, named as Discogs spells them
 */
public class CompilationOnlyLabel
{

    private static Set set = new HashSet();

    static
    {
        set.add("K-Tel");
        set.add("Ronco");
        set.add("Arcade");
        set.add("Global Television");
        set.add("Street Sounds");
    }

    /**
     * Is this one of the known compilation only labels
     */
    public static boolean isCompilation(String label)
    {
        // Exact, case-sensitive match; null returns false.
        return(set.contains(label));
    }
}
