package com.bravaza.discogs.discogsschema;

/**
 * One format of a release, such as "CD" or "Vinyl"; qty is the number of discs as text.
 */
public class Format
{
    private String name;

    private String qty;

    private String[] descriptions;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getQty()
    {
        return qty;
    }

    public void setQty(String qty)
    {
        this.qty = qty;
    }

    public String[] getDescriptions()
    {
        return descriptions;
    }

    public void setDescriptions(String[] descriptions)
    {
        this.descriptions = descriptions;
    }
}
