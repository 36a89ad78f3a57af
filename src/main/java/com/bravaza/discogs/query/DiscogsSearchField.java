/*
 * Pairs each search field with the name string that getValue returns for use in a Discogs query.
 */
package com.bravaza.discogs.query;

/**
 * Fields for the discogs web service
 */
public enum DiscogsSearchField
{
    ARTIST("artist"),
    LABEL("label"),
    RELEASE_TITLE("release_title"),
    /**
     * This constant's name differs from its value: it maps to "title".
     */
    ARTIST_AND_RELEASE("title"),
    CATNO("catno"),
    BARCODE("barcode"),
    YEAR("year");

    private String value;

    private DiscogsSearchField(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
