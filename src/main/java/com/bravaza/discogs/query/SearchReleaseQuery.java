/*
 * Builds a database search URL limited to releases by adding the type and field filters after the
 * page parameter from SearchQuery. Each constructor records one field, and addSearchField can add
 * more before getBaseQueryUrl is called.
 */
package com.bravaza.discogs.query;

import java.util.EnumMap;
import java.util.Map;

public class SearchReleaseQuery extends SearchQuery
{
    /**
     * Holds one value per field, so a later value for the same field replaces the earlier one.
     */
    private EnumMap<DiscogsReleaseSearchField, String> queryParams = new EnumMap<DiscogsReleaseSearchField, String>(DiscogsReleaseSearchField.class);

    public SearchReleaseQuery(String query)
    {

        addSearchField(DiscogsReleaseSearchField.QUERY, query);
    }

    public SearchReleaseQuery(DiscogsReleaseSearchField searchField, String query)
    {
        addSearchField(searchField, query);
    }

    public void addSearchField(DiscogsReleaseSearchField searchField, String searchValue)
    {
        queryParams.put(searchField, searchValue);
    }

    public String getBaseQueryUrl()
    {
        StringBuffer sb = new StringBuffer(super.getBaseQueryUrl() + DiscogsParams.TYPE.getParamAsParameter() + DiscogsSearchType.RELEASE.getValue());
        // Filters are appended in enum declaration order; for example, a value "a b" is appended
        // as a+b by encode.
        for (Map.Entry<DiscogsReleaseSearchField, String> next : queryParams.entrySet())
        {
            sb.append(next.getKey().getParamAsParameter() + encode(next.getValue()));
        }
        return sb.toString();
    }
}
