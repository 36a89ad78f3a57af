package com.bravaza.discogs.discogsschema;

/**
 * The page returned, the number of pages and the number of items in all pages.
 */
public class Pagination
{
    private int page;

    private int pages;

    private int items;

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public int getPages()
    {
        return pages;
    }

    public void setPages(int pages)
    {
        this.pages = pages;
    }

    public int getItems()
    {
        return items;
    }

    public void setItems(int items)
    {
        this.items = items;
    }
}
