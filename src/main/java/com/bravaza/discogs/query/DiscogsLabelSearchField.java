package com.bravaza.discogs.query;

/**
 * Label search fields for use with the discogs web service
 */
public enum DiscogsLabelSearchField {
    /**
     * The free-text query, sent as "q", is the only label search field.
     */
    QUERY("q");

    /**
     * Search field name
     */
    private String param;

    /**
     * Constructor
     */
    private DiscogsLabelSearchField(String value) {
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
