package com.bravaza.discogs.discogsschema;

/**
 * An artist, either as returned for /artists/{id} or as credited on a release, where join links
 * it to the next credit.
 */
public class Artist
{
    private int id;

    private String name;

    private String join;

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

    public String getJoin()
    {
        return join;
    }

    public void setJoin(String join)
    {
        this.join = join;
    }
}
