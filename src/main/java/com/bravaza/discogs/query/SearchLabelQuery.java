/*
 * Builds a database search URL limited to labels by adding the type and field filters after the
 * page parameter from SearchQuery. Each constructor records one field, and addSearchField adds
 * more before getBaseQueryUrl runs.
 */
package com.bravaza.discogs.query;

import java.util.EnumMap;
import java.util.Map;

public class SearchLabelQuery extends SearchQuery
{
    /**
     * Holds one value per field; a repeated field overwrites its earlier value.
     */
    private EnumMap<DiscogsLabelSearchField, String> queryParams = new EnumMap<DiscogsLabelSearchField, String>(DiscogsLabelSearchField.class);


    public SearchLabelQuery(String query)
    {
        addSearchField(DiscogsLabelSearchField.QUERY, query);
    }

    public SearchLabelQuery(DiscogsLabelSearchField searchField, String query)
    {
        addSearchField(searchField, query);
    }

    public void addSearchField(DiscogsLabelSearchField searchField, String searchValue)
    {
        queryParams.put(searchField, searchValue);
    }

    public String getBaseQueryUrl()
    {
        StringBuffer sb = new StringBuffer(super.getBaseQueryUrl() + DiscogsParams.TYPE.getParamAsParameter() + DiscogsSearchType.LABEL.getValue());
        // Filters come out in enum declaration order, not insertion order, and each value is
        // URL-encoded so spaces or '&' stay inside it.
        for (Map.Entry<DiscogsLabelSearchField, String> next : queryParams.entrySet())
        {
            sb.append(next.getKey().getParamAsParameter() + encode(next.getValue()));
        }
        return sb.toString();
    }
}
