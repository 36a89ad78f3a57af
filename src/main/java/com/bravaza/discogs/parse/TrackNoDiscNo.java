package com.bravaza.discogs.parse;

import com.bravaza.discogs.discogsschema.Release;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A Helper class to store the track no and disc no for a track as these can be stored either in several
 * of fields depending on whether the release has only one disc. So we encapsulate the logic in this class
 * to remove duplication of logic.
 */
public class TrackNoDiscNo {
    private Integer trackNo;
    private Integer discNo;
    private Integer trackTotal;
    private Logger logger;

    /**
     * Parses track and disc numbers from text. A leading "CD" or "DVD" is dropped first, so "CD2"
     * gives 2 and "DVD1" gives 1.
     */
    public TrackNoDiscNo(String trackNum, String discNum, Release release) {
        logger = Logger.getLogger("com.bravaza.discogs.discogsschema.Release.TrackNoDiscNo");
        try {
            if (discNum.startsWith("CD")) {
                discNum = discNum.substring(2);
            }
            if (trackNum.startsWith("CD")) {
                trackNum = trackNum.substring(2);
            }
            if (discNum.startsWith("DVD")) {
                discNum = discNum.substring(3);
            }
            if (trackNum.startsWith("DVD")) {
                trackNum = trackNum.substring(3);
            }

            // A value that is still not a plain integer, such as "A1" or "", becomes 1 instead of
            // failing, so both numbers are always set.
            try {
                trackNo = Integer.parseInt(trackNum);
            } catch (NumberFormatException nfe) {
                //Not likely to be a real release
                trackNo = 1;
            }

            try {
                discNo = Integer.parseInt(discNum);
            } catch (NumberFormatException nfe) {
                //Not likely to be a real release
                discNo = 1;
            }
        } catch (NumberFormatException nfe) {
            logger.log(Level.SEVERE, "Problem decoding" + release.getId() + ":" + nfe.getMessage(), nfe);
        }
    }

    /**
     * Takes numbers that are already parsed, as given, with no prefix stripping or defaulting to
     * 1.
     */
    public TrackNoDiscNo(Integer trackNo, Integer discNo, Release releaseDetails) {
        this.trackNo = trackNo;
        this.discNo = discNo;
    }

    public Integer getTrackNo() {
        return trackNo;
    }

    public void setTrackNo(Integer trackNo) {
        this.trackNo = trackNo;
    }

    public Integer getDiscNo() {
        return discNo;
    }

    public void setDiscNo(Integer discNo) {
        this.discNo = discNo;
    }

    public Integer getTrackTotal() {
        return trackTotal;
    }

    public void setTrackTotal(Integer trackTotal) {
        this.trackTotal = trackTotal;
    }
}
