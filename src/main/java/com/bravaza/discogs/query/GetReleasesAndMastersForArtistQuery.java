package com.bravaza.discogs.query;

import com.bravaza.discogs.discogsschema.ArtistReleases;
import com.bravaza.discogs.exception.DiscogsInvalidDiscogsQueryException;
import com.bravaza.discogs.exception.DiscogsNetworkException;
import com.bravaza.discogs.exception.DiscogsTooManyQueriesException;

import java.util.EnumSet;

/**
 * Get releases and masters for an Artist.
 * <p/>
 * <p>/artists/:id/releases
 *
 */
public class GetReleasesAndMastersForArtistQuery extends DiscogsServerQuery {
    /**
     * The webservice endpoint
     */
    private static final String WEBSERVICE_ENDPOINT = "/artists/";

    /**
     * The webservice sub endpoint
     */
    private static final String WEBSERVICE_SUBENDPOINT = "/releases";

    /**
     * Id of Artist
     */
    private String id;

    /**
     *
     * @param id discogs id
     */
    public GetReleasesAndMastersForArtistQuery(String id) {
        // Only TYPE and API_KEY may be set on this query.
        super(EnumSet.of(DiscogsParams.TYPE, DiscogsParams.API_KEY));
        this.id = id;
    }

    /**
     * @return ws url
     */
    @Override
    public String getBaseQueryUrl() {
        return getServerUrl() + WEBSERVICE_ENDPOINT + id + WEBSERVICE_SUBENDPOINT;
    }

    /**
     * Execute query returns the results of the query mapped to POJOs
     *
     * @throws DiscogsInvalidDiscogsQueryException query is the query is too long to be sent to discogs
     * @throws com.bravaza.discogs.exception.DiscogsTooManyQueriesException  exceeded max number of queries allowed per day
     * @return return object representing results of query
     * @throws com.bravaza.discogs.exception.DiscogsNetworkException
     */
    public ArtistReleases mapQuery() throws DiscogsNetworkException, DiscogsInvalidDiscogsQueryException, DiscogsTooManyQueriesException {
        // Makes a single attempt with no retry. Returns null when the artist is not found or the
        // reply cannot be mapped to ArtistReleases.
        return (ArtistReleases) super.mapQuery(ArtistReleases.class);
    }
}
