/*
 * Pairs the pagination details with an array of label releases for one page of results; the
 * getters return whatever was set, or null.
 */
package com.bravaza.discogs.discogsschema;

public class LabelReleases
{
    private Pagination pagination;

    private LabelRelease[] releases;

    public Pagination getPagination()
    {
        return pagination;
    }

    public void setPagination(Pagination pagination)
    {
        this.pagination = pagination;
    }

    public LabelRelease[] getReleases()
    {
        return releases;
    }

    public void setReleases(LabelRelease[] releases)
    {
        this.releases = releases;
    }
}
