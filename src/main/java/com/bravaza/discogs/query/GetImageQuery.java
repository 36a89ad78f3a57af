package com.bravaza.discogs.query;

import java.util.EnumSet;

/**
 * Get Image.
 * <p/>
 * <p>/images/:id
 *
 */
public class GetImageQuery extends DiscogsServerQuery {
    /**
     * The webservice endpoint
     */
    private static final String WEBSERVICE_ENDPOINT = "/images/";

    /**
     * Id of Image
     */
    private String id;

    /**
     * Only TYPE and API_KEY may be set. There is no typed mapQuery, so the raw body comes from
     * performQuery or doQuery.
     */
    public GetImageQuery(String id) {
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
}
