/*
 * Plain holder for one search hit; the isMaybe compilation checks judge a hit from its title,
 * format names and label names alone.
 */
package com.bravaza.discogs.discogsschema;

/**
 * One search result; format and label list the names shown for it.
 */
public class Result
{
    private int id;

    private String type;

    /**
     * Tests give titles as the artist, a dash and the release title, such as Various - Hits.
     */
    private String title;

    private String[] format;

    private String[] label;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String[] getFormat()
    {
        return format;
    }

    public void setFormat(String[] format)
    {
        this.format = format;
    }

    public String[] getLabel()
    {
        return label;
    }

    public void setLabel(String[] label)
    {
        this.label = label;
    }
}
