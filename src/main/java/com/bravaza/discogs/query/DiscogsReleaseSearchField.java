package com.bravaza.discogs.query;

/**
 * Release search fields for use with the discogs web service
 */
public enum DiscogsReleaseSearchField {
    /**
     * Each value is the exact parameter name, so "release_title" and "catno" have to keep this
     * spelling.
     */
    QUERY("q"),
    ARTIST("artist"),
    LABEL("label"),
    RELEASE_TITLE("release_title"),
    CATNO("catno"),
    BARCODE("barcode"),
    YEAR("year");

    /**
     * Search field name
     */
    private String param;

    /**
     * Constructor
     */
    private DiscogsReleaseSearchField(String value) {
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
