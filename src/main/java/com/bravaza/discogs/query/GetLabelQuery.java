package com.bravaza.discogs.query;

import com.bravaza.discogs.discogsschema.Label;
import com.bravaza.discogs.exception.DiscogsInvalidDiscogsQueryException;
import com.bravaza.discogs.exception.DiscogsNetworkException;
import com.bravaza.discogs.exception.DiscogsTooManyQueriesException;

import java.util.EnumSet;

/**
 * Get Label details.
 * <p/>
 * <p>/labels/:id
 *
 */
public class GetLabelQuery extends DiscogsServerQuery {

    /**
     * The webservice endpoint
     */
    private static final String WEBSERVICE_ENDPOINT = "/labels/";

    /**
     * ID of Label
     */
    private String id;

    /**
     * Only TYPE and API_KEY may be set on this query.
     */
    public GetLabelQuery(String id) {
        super(EnumSet.of(DiscogsParams.TYPE, DiscogsParams.API_KEY));
        this.id = id;
    }

    /**
     * @return ws url
     */
    @Override
    public String getBaseQueryUrl() {
        return getServerUrl() + WEBSERVICE_ENDPOINT + id;
    }

    /**
     * Execute query returns the results of the query mapped to POJOs
     *
     * @throws DiscogsInvalidDiscogsQueryException query is the query is too long to be sent to discogs
     * @throws com.bravaza.discogs.exception.DiscogsTooManyQueriesException  exceeded max number of queries allowed per day
     * @return return object representing results of query
     * @throws com.bravaza.discogs.exception.DiscogsNetworkException
     */
    public Label mapQuery() throws DiscogsNetworkException, DiscogsInvalidDiscogsQueryException, DiscogsTooManyQueriesException {
        // Makes a single attempt with no retry. Returns null when the label is not found or the
        // reply cannot be mapped.
        return (Label) super.mapQuery(Label.class);
    }
}
