/*
 * Removes a parenthesised number at the very end of a name, and main prints sample results.
 */
package com.bravaza.discogs.parse;

/**
 * Strip off the number added to name to indicate duplicate
 */
public class StripDuplicateNameNumbering {

    public static String stripDuplicatenameNumbering(String name) {
        // Only a match anchored at the end is removed, and the space before it stays, so "Label
        // (2)" gives "Label " while "Label (11) Fred" is unchanged.
        return name.replaceFirst("\\([0-9]+\\)$", "");
    }

    public static void main(String[] args) {
        System.out.println("fred");
        System.out.println(stripDuplicatenameNumbering("Label (2)"));
        System.out.println(stripDuplicatenameNumbering("Label"));
        System.out.println(stripDuplicatenameNumbering("Label (11)"));
        System.out.println(stripDuplicatenameNumbering("Label (11) Fred"));
    }
}
