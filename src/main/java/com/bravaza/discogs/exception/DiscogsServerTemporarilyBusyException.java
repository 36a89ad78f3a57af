/*
 * Final exception for a temporarily busy server; it extends the network exception, so a handler
 * for that type also catches this one.
 */
package com.bravaza.discogs.exception;

/**
 * Server is currently busy
 */
public final class DiscogsServerTemporarilyBusyException extends DiscogsNetworkException
{
   public DiscogsServerTemporarilyBusyException(String msg)
  {
	  super(msg);
  }  
   public static final String IDENT = "$Id: ServerTemporarilyBusyException.java,v 1.1 2008/08/20 09:09:20 devuser Exp $";
}
