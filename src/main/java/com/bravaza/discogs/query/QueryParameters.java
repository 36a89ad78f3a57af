package com.bravaza.discogs.query;

/**
 * Utility methods for working with query parameters
 */
public class QueryParameters
{
    /** Get param appended to url as an additional parameter */
    public static String getParamAsParameter(String param)
    {
        // For "page" this gives "&page="; the caller appends the value.
        return '&' + param + '=';
    }

    /** Get param appended to url as first parameter */
    public static String getParamAsFirstParameter(String param)
    {
        // Use only for the parameter that opens the query string.
        return '?' + param + '=';
    }
}
