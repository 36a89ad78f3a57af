/*
 * Pairs each request type with the lowercase string that getValue returns, such as MASTER giving
 * "master".
 */
package com.bravaza.discogs.query;

/**
 * Request types supported
 */
public enum DiscogsSearchType
{
    ARTIST("artist"),
    LABEL("label"),
    RELEASE("release"),
    MASTER("master");

    private String value;

    private DiscogsSearchType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
