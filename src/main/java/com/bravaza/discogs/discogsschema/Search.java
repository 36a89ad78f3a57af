package com.bravaza.discogs.discogsschema;

/**
 * Holds one page of search results together with the pagination details for that page.
 */
public class Search
{
    private Pagination pagination;

    private Result[] results;

    public Pagination getPagination()
    {
        return pagination;
    }

    public void setPagination(Pagination pagination)
    {
        this.pagination = pagination;
    }

    public Result[] getResults()
    {
        return results;
    }

    public void setResults(Result[] results)
    {
        this.results = results;
    }
}
