/*
 * Builds the request URL for one label's release list and maps the JSON reply into LabelReleases.
 * The constructor stores the id, getBaseQueryUrl splices it between the two path constants, and
 * mapQuery passes LabelReleases.class to the inherited mapQuery and casts the result.
 */
package com.bravaza.discogs.query;

import com.bravaza.discogs.discogsschema.LabelReleases;
import com.bravaza.discogs.exception.DiscogsInvalidDiscogsQueryException;
import com.bravaza.discogs.exception.DiscogsNetworkException;
import com.bravaza.discogs.exception.DiscogsTooManyQueriesException;

import java.util.EnumSet;

public class GetReleasesForLabelQuery extends DiscogsServerQuery
{
    private static final String WEBSERVICE_ENDPOINT = "/labels/";
    private static final String WEBSERVICE_SUBENDPOINT = "/releases";

    /**
     * ID to retrieve
     */
    private String id;

    public GetReleasesForLabelQuery(String id)
    {
        super(EnumSet.of(DiscogsParams.TYPE, DiscogsParams.API_KEY));
        this.id = id;
    }

    public String getBaseQueryUrl()
    {
        // For id "1" this gives the server URL followed by /labels/1/releases; the id is inserted
        // as given, without URL encoding.
        return getServerUrl() + WEBSERVICE_ENDPOINT + id + WEBSERVICE_SUBENDPOINT;
    }

    /**
     * Automatically maps json results into java objects and returns to caller
     */
    public LabelReleases mapQuery() throws DiscogsNetworkException, DiscogsInvalidDiscogsQueryException, DiscogsTooManyQueriesException
    {
        return (LabelReleases)mapQuery(LabelReleases.class);
    }

}
