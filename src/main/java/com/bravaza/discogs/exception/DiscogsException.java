package com.bravaza.discogs.exception;

/**
 * A superclass for all discogs library-related Exceptions.
 * <p> 
 */
public class DiscogsException
   extends Exception
{
	protected Exception originalException = null;

	/**
	* Creates an instance of <code>DiscogsException</code> with the specified
	* detail message.
	* @param msg the detail message.
	*/
	public DiscogsException(String msg)
	{
		super(msg);
	}

    /**
     * throwable constructor
     */
	DiscogsException(Throwable t)
	{
		// Package-private, so only exceptions in this package can wrap a cause; the detail message
		// becomes the cause's toString().
		super(t);
	}
	public static final String IDENT =
			"$Id: JaikozException.java,v 1.5 2007/04/20 08:34:06 devuser Exp $";
}
