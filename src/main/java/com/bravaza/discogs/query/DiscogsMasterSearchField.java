package com.bravaza.discogs.query;

/**
 * Master search fields for use with the discogs web service
 */
public enum DiscogsMasterSearchField {
    /**
     * Each value is the exact parameter name, so "release_title" has to keep its underscore.
     */
    QUERY("q"),
    ARTIST("artist"),
    RELEASE_TITLE("release_title"),
    YEAR("year");

      /**
     * Search field name
     */
    private String param;

    /**
     * Constructor
     */
    private DiscogsMasterSearchField(String value) {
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
