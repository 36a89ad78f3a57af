/*
 * Plain holder mapped from a release's JSON; the parse helpers read its artists, labels, formats
 * and tracklist to build credits, spot compilations and number tracks.
 */
package com.bravaza.discogs.discogsschema;

/**
 * One release as Discogs returns it for /releases/{id}; released is a date such as
 * "1987-03-02", compared as text.
 */
public class Release
{
    private int id;

    private String title;

    private String released;

    /**
     * Credits in order; each join links that credit to the next, so Smith (2) with join & followed
     * by Jones gives Smith & Jones.
     */
    private Artist[] artists;

    private Label[] labels;

    /**
     * A release may have several formats, and the disc total adds up their qty values.
     */
    private Format[] formats;

    private Track[] tracklist;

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

    public String getReleased()
    {
        return released;
    }

    public void setReleased(String released)
    {
        this.released = released;
    }

    public Artist[] getArtists()
    {
        return artists;
    }

    public void setArtists(Artist[] artists)
    {
        this.artists = artists;
    }

    public Label[] getLabels()
    {
        return labels;
    }

    public void setLabels(Label[] labels)
    {
        this.labels = labels;
    }

    public Format[] getFormats()
    {
        return formats;
    }

    public void setFormats(Format[] formats)
    {
        this.formats = formats;
    }

    public Track[] getTracklist()
    {
        return tracklist;
    }

    public void setTracklist(Track[] tracklist)
    {
        this.tracklist = tracklist;
    }
}
