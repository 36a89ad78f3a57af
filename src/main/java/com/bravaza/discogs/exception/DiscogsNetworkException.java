/*
 * Checked exception that carries only a message, for network failures; the server-busy exception
 * extends it.
 */
package com.bravaza.discogs.exception;

public class DiscogsNetworkException extends DiscogsException
{
  public DiscogsNetworkException(String msg)
  {
    super(msg);
  }
  public static final String IDENT = "$Id: NetworkException.java,v 1.4 2008/08/20 09:09:20 devuser Exp $";
}
