package com.bravaza.discogs.discogsschema;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class DiscogsFactory
{
    /**
     * One mapper is shared by the whole library, so the static setting below applies to every
     * caller of getMapper.
     */
    private static ObjectMapper mapper = new ObjectMapper();


    //Ensure that if any new schema elements are added without making code changes we still deserialize correct
    //values to our schema
    static
    {
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Private constructor
     */
    private DiscogsFactory()
    {
    }    

    /**
     * Access to the Mapper allowing it to be used outside of the Factory
     */
    public static ObjectMapper getMapper()
    {
        return mapper;
    }

}
