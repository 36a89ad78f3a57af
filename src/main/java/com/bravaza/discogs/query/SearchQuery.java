package com.bravaza.discogs.query;

import com.bravaza.discogs.discogsschema.Search;
import com.bravaza.discogs.exception.DiscogsInvalidDiscogsQueryException;
import com.bravaza.discogs.exception.DiscogsNetworkException;
import com.bravaza.discogs.exception.DiscogsTooManyQueriesException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.EnumSet;

public class SearchQuery extends DiscogsServerQuery
{
    private static final String WEBSERVICE_ENDPOINT = "/database/search";

    /**
     * Results page to load
     */
    protected int page = 1;

    public SearchQuery()
    {
        super(EnumSet.of(DiscogsParams.TYPE,DiscogsParams.API_KEY));
    }


    public String getBaseQueryUrl()
    {
        // For page 2 this gives server URL + "/database/search?page=2". This parameter opens the
        // query string, so subclasses append theirs with '&'.
        return getServerUrl() + WEBSERVICE_ENDPOINT + DiscogsParams.PAGE.getParamAsFirstParameter() + String.valueOf(page);
    }

    /**
     * @return a search value URL-encoded as UTF-8, so a space becomes '+' and '&' cannot end the
     * parameter early
     */
    protected static String encode(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException uee)
        {
            // Every Java platform must support UTF-8, so this should not occur.
            throw new RuntimeException(uee.getMessage());
        }
    }

    /**
     * Set result page to load
     */
    public void setPage(int page)
    {
        // Not range-checked; takes effect the next time the URL is built.
        this.page = page;
    }

    /**
     * Automatically maps json results into java objects and returns to caller
     */
    public Search mapQuery() throws DiscogsNetworkException, DiscogsInvalidDiscogsQueryException, DiscogsTooManyQueriesException
    {
        // Keep the class argument and the cast naming the same type.
        return (Search)mapQuery(Search.class);
    }

}
