/*
 * Final checked exception that carries only a message and extends DiscogsException directly, for
 * network retries that have run out.
 */
package com.bravaza.discogs.exception;

/**
 * Network retries exceeded
 * 
 */
public final class DiscogsNetworkRetriesExceededException extends DiscogsException
{
   public DiscogsNetworkRetriesExceededException(String msg)
  {
	  super(msg);
  }  
   public static final String IDENT = "$Id: NetworkRetriesExceededException.java,v 1.1 2007/03/01 16:25:52 devuser Exp $";
}
