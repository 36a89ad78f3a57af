/*
 * Builds the request URL for the versions of one master release and maps the JSON reply into
 * MasterReleases. The constructor stores the id, getBaseQueryUrl places it between the two path
 * constants, and mapQuery passes MasterReleases.class to the inherited mapQuery and casts what it
 * returns.
 */
package com.bravaza.discogs.query;

import com.bravaza.discogs.discogsschema.MasterReleases;
import com.bravaza.discogs.exception.DiscogsInvalidDiscogsQueryException;
import com.bravaza.discogs.exception.DiscogsNetworkException;
import com.bravaza.discogs.exception.DiscogsTooManyQueriesException;

import java.util.EnumSet;

public class GetReleasesForMasterQuery extends DiscogsServerQuery
{
    private static final String WEBSERVICE_ENDPOINT = "/masters/";
    private static final String WEBSERVICE_SUBENDPOINT = "/versions";

    /**
     * ID to retrieve
     */
    private String id;

    public GetReleasesForMasterQuery(String id)
    {
        super(EnumSet.of(DiscogsParams.TYPE, DiscogsParams.API_KEY));
        this.id = id;
    }

    public String getBaseQueryUrl()
    {
        // For id "1" this gives the server URL followed by /masters/1/versions; the id is not
        // URL-encoded.
        return getServerUrl() + WEBSERVICE_ENDPOINT + id + WEBSERVICE_SUBENDPOINT;
    }

    /**
     * Automatically maps json results into java objects and returns to caller
     */
    public MasterReleases mapQuery() throws DiscogsNetworkException, DiscogsInvalidDiscogsQueryException, DiscogsTooManyQueriesException
    {
        return (MasterReleases)mapQuery(MasterReleases.class);
    }

}
