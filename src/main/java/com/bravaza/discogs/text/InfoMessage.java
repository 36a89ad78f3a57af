package com.bravaza.discogs.text;

import java.text.MessageFormat;

/**
 * Messages for the user, each text held in the "discogs" bundle under the constant's name
 */
public enum InfoMessage
{
    MSG_DISCOGS_CONNECTION_RETRY,
    MSG_MUSICBRAINZ_QUERY_IS_TOO_LONG,
    MSG_DISCOGS_QUERY_LIMIT;

    /**
     * @return the message from the bundle with args put in its placeholders
     */
    public String getMsg(Object... args)
    {
        return MessageFormat.format(DiscogsResourceBundle.getRb().getString(name()), args);
    }
}
