package com.bravaza.discogs.query;

/**
 * Defines the permitted paramers that can be used in an discogs query
 */
public enum DiscogsParams {

    /**
     * A query's setParam accepts only the constants in its valid set and rejects any other with
     * IllegalArgumentException.
     */
    TYPE("type"),
    /**
     * For QUERY, setParam collapses the first run of "!" to a single one before encoding.
     */
    QUERY("q"),
    FILE_TYPE("f"),
    API_KEY("api_key"),
    PAGE("page");

    private String param;

    private DiscogsParams(String param) {
        this.param = param;
    }

    /**
     * @return param as a String
     */
    public String getParam() {
        return param;
    }

    /**
     *
     * @return param as a String in format param=
     */
     public String getParamAsParameter() {
        return QueryParameters.getParamAsParameter(param);
    }

    /**
     *
     * @return param as a String in format ?param=
     */
     public String getParamAsFirstParameter() {
        return QueryParameters.getParamAsFirstParameter(param);
    }
}
