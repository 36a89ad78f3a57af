/*
 * Pairs the pagination details with the master release entries, which live in a field named
 * versions rather than releases; both stay null until set.
 */
package com.bravaza.discogs.discogsschema;

public class MasterReleases
{
    private Pagination pagination;

    private MasterRelease[] versions;

    public Pagination getPagination()
    {
        return pagination;
    }

    public void setPagination(Pagination pagination)
    {
        this.pagination = pagination;
    }

    public MasterRelease[] getVersions()
    {
        return versions;
    }

    public void setVersions(MasterRelease[] versions)
    {
        this.versions = versions;
    }
}
