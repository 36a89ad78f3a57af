package com.bravaza.discogs.exception;

/**
 * Too many calls have been made to the service
 */
public final class DiscogsTooManyQueriesException extends DiscogsException
{
   /**
    * Checked exception that carries only a message, with no cause attached.
    */
   public DiscogsTooManyQueriesException(String msg)
  {
	  super(msg);
  }

   public static final String IDENT = "$Id: DiscogsTooManyQueriesException.java,v 1.1 2008/08/20 09:09:20 devuser Exp $";
}
