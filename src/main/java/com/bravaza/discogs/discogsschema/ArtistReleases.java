/*
 * Pairs the pagination details with an array of artist releases for one page of results; both
 * fields stay null until their setters are called.
 */
package com.bravaza.discogs.discogsschema;

public class ArtistReleases
{
    private Pagination pagination;

    private ArtistRelease[] releases;

    public Pagination getPagination()
    {
        return pagination;
    }

    public void setPagination(Pagination pagination)
    {
        this.pagination = pagination;
    }

    public ArtistRelease[] getReleases()
    {
        return releases;
    }

    public void setReleases(ArtistRelease[] releases)
    {
        this.releases = releases;
    }
}
