package com.bravaza.discogs.discogsschema;

/**
 * A label, either as returned for /labels/{id} or as listed on a release.
 */
public class Label
{
    private int id;

    private String name;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
