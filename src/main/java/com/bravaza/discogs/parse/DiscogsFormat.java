/*
 * Lists media formats, each with a lowercase text value, and builds a static lookup of the video
 * formats so that isVideo can test a string against them.
 */
package com.bravaza.discogs.parse;

import java.util.EnumSet;
import java.util.HashMap;

public enum DiscogsFormat
{
    CD("cd"),
    DVD("dvd"),
    VINYL("vinyl"),
    VHS("vhs"),
    VIDEO("video"),
    BETAMAX("betamax");


    private String value;

    /** Maps the value of each video format to the format **/
    private static final HashMap<String,DiscogsFormat> videoMap;

    static
    {
        // Only VIDEO, VHS and BETAMAX are indexed, and keys match exactly, so isVideo("dvd") and
        // isVideo("VHS") are both false.
        final EnumSet<DiscogsFormat> videos = EnumSet.of(VIDEO,VHS,BETAMAX);
        videoMap = new HashMap<String, DiscogsFormat>(videos.size());
        for(final DiscogsFormat curr:videos)
        {
            videoMap.put(curr.getValue(),curr);
        }
    }
    
    DiscogsFormat(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    public static boolean isVideo(String video)
    {
        return videoMap.containsKey(video);
    }
}
