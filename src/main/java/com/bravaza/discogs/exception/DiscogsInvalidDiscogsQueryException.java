/*
 * Final checked exception that carries only a message, thrown for an invalid query.
 */
package com.bravaza.discogs.exception;

/**
 * Invalid Search
 */
public final class DiscogsInvalidDiscogsQueryException extends DiscogsException
{
   public DiscogsInvalidDiscogsQueryException(String msg)
  {
	  super(msg);
  }  
   public static final String IDENT = "$Id: InvalidDiscogsQueryException.java,v 1.1 2008/08/15 08:46:33 devuser Exp $";
}
