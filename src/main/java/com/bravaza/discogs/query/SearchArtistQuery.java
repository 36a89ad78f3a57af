/*
 * Builds a database search URL limited to artists by adding the type and any number of field
 * filters after the page parameter from SearchQuery. Each constructor records one field, and
 * addSearchField can add more before the URL is built.
 */
package com.bravaza.discogs.query;

import java.util.EnumMap;
import java.util.Map;

public class SearchArtistQuery extends SearchQuery
{
    /**
     * Holds one value per field, so adding the same field again replaces the earlier value.
     */
    private EnumMap<DiscogsArtistSearchField, String> queryParams = new EnumMap<DiscogsArtistSearchField, String>(DiscogsArtistSearchField.class);

    public SearchArtistQuery(String query)
    {
        addSearchField(DiscogsArtistSearchField.QUERY, query);
    }

    public SearchArtistQuery(DiscogsArtistSearchField searchField, String query)
    {
        addSearchField(searchField, query);
    }

    public void addSearchField(DiscogsArtistSearchField searchField, String searchValue)
    {
        queryParams.put(searchField, searchValue);
    }

    public String getBaseQueryUrl()
    {
        StringBuffer sb = new StringBuffer(super.getBaseQueryUrl() + DiscogsParams.TYPE.getParamAsParameter() + DiscogsSearchType.ARTIST.getValue());
        // EnumMap iterates in enum declaration order, so filters appear in that order whatever
        // order they were added in; only the values pass through encode.
        for (Map.Entry<DiscogsArtistSearchField, String> next : queryParams.entrySet())
        {
            sb.append(next.getKey().getParamAsParameter() + encode(next.getValue()));
        }
        return sb.toString();
    }
}
