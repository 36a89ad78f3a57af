/*
 * Checks that getMapper returns the same instance on each call and that mapping ignores JSON
 * fields the schema class lacks.
 */
package com.bravaza.discogs.discogsschema;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The one mapper shared by the library
 */
public class DiscogsFactoryTest
{
    @Test
    public void sharedMapperSkipsFieldsTheSchemaDoesNotHold() throws Exception
    {
        assertSame(DiscogsFactory.getMapper(), DiscogsFactory.getMapper());
        // profile has no field on Label, and mapping must still succeed.
        Label label = DiscogsFactory.getMapper().readValue("{\"id\":7,\"name\":\"EMI\",\"profile\":{\"x\":[1]}}", Label.class);
        assertEquals(7, label.getId());
        assertEquals("EMI", label.getName());
    }
}
