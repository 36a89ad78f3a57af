/*
 * Builds a database search URL limited to master releases by adding the type and field filters
 * after the page parameter from SearchQuery. Each constructor records one field, and further
 * fields can be added through addSearchField before the URL is built.
 */
package com.bravaza.discogs.query;

import java.util.EnumMap;
import java.util.Map;

public class SearchMasterQuery extends SearchQuery
{
    /**
     * One value per field; putting a field twice keeps only the last value.
     */
    private EnumMap<DiscogsMasterSearchField, String> queryParams = new EnumMap<DiscogsMasterSearchField, String>(DiscogsMasterSearchField.class);

    public SearchMasterQuery(String query)
    {
        addSearchField(DiscogsMasterSearchField.QUERY, query);
    }

    public SearchMasterQuery(DiscogsMasterSearchField searchField, String query)
    {
        addSearchField(searchField, query);
    }

    public void addSearchField(DiscogsMasterSearchField searchField, String searchValue)
    {
        queryParams.put(searchField, searchValue);
    }

    public String getBaseQueryUrl()
    {
        StringBuffer sb = new StringBuffer(super.getBaseQueryUrl() + DiscogsParams.TYPE.getParamAsParameter() + DiscogsSearchType.MASTER.getValue());
        // Iteration follows enum declaration order, and each value passes through encode before it
        // is appended.
        for (Map.Entry<DiscogsMasterSearchField, String> next : queryParams.entrySet())
        {
            sb.append(next.getKey().getParamAsParameter() + encode(next.getValue()));
        }
        return sb.toString();
    }
}
