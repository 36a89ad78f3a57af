package com.bravaza.discogs.discogsschema;

/**
 * One release or master of an artist; type is "release" or "master".
 */
public class ArtistRelease
{
    private int id;

    private String title;

    private String type;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
