package com.bravaza.discogs.discogsschema;

/**
 * One entry of a release's tracklist; a heading has an empty position.
 */
public class Track
{
    private String position;

    private String title;

    public String getPosition()
    {
        return position;
    }

    public void setPosition(String position)
    {
        this.position = position;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
