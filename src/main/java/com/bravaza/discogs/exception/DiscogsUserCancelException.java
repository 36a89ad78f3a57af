package com.bravaza.discogs.exception;

/**
 * This is thrown if a user cancels the process
 */
public class DiscogsUserCancelException extends RuntimeException
{
    /**
     * Creates an instance of <code>DiscogsUserCancelException</code> with the specified
     * detail message.
     *
     * @param msg the detail message.
     */
    public DiscogsUserCancelException(String msg)
    {
        super(msg);
    }

    public DiscogsUserCancelException(Throwable e)
    {
        // Only the message of e is kept, so the cause and its stack trace are not chained.
        super(e.getMessage());
    }
}
