package com.bravaza.discogs.query;

/**
 * Artist search fields for use with the discogs web service
 */
public enum DiscogsArtistSearchField {
    /**
     * The free-text query, sent as "q", is the only artist search field.
     */
    QUERY("q");

    /**
     * Search field name
     */
    private String param;

    /**
     * Constructor
     */
    private DiscogsArtistSearchField(String value) {
        this.param = value;
    }

    /**
     * @return field value
     */
    public String getParam() {
        return param;
    }

    /**
     * @return value as REST query parameter
     */
    public String getParamAsParameter() {
        // Formatting is left to QueryParameters so that every field enum builds parameters the
        // same way.
        return QueryParameters.getParamAsParameter(param);
    }

    /**
     * @return value as the first REST query parameter
     */
    public String getParamAsFirstParameter() {
        return QueryParameters.getParamAsFirstParameter(param);
    }
}
