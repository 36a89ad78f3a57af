package com.bravaza.discogs.parse;

import com.bravaza.discogs.discogsschema.Format;
import com.bravaza.discogs.discogsschema.Release;
import com.bravaza.discogs.discogsschema.Track;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps each tracklist index to its track number, disc number and the track total of its disc;
 * headings map to null.
 */
public class DiscogsTrackOffsetMapper
{
    /**
     * Only the first format with a non-null name decides the layout; when there is none the result
     * is an empty string.
     */
    private String getFormat(Release release)
    {
        final Format[] formats = release.getFormats();
        if((formats != null)&&(formats.length>0))
        {
            for (final Format format : formats)
            {
                if (format.getName() != null)
                {
                    return format.getName();
                }
            }
        }
        return("");
    }

    /**
     * Adds qty over all formats, e.g. "2" and "1" give 3; a non-numeric qty is skipped, so the
     * total can be 0.
     */
    public int getDiscTotal(Release release)
    {
        int total = 0;
        final Format[] formats = release.getFormats();
        if((formats != null)&&(formats.length>0))
        {
            for (final Format format : formats)
            {
                if(format.getQty().length()>0)
                {
                    try
                    {
                        total += Integer.parseInt(format.getQty());
                    }
                    catch (NumberFormatException nfe)
                    {
                        //Invalid data
                    }
                }
            }
        }
        return total;

    }

    /**
     * The release needs a non-null tracklist and positions. Map keys follow tracklist order, and
     * an entry with an empty position maps to null.
     */
    public Map<Integer, TrackNoDiscNo> calculateTrackOffsetMapping(Release release)
    {
        final Map<Integer, TrackNoDiscNo> map = new LinkedHashMap<Integer, TrackNoDiscNo>();
        final int discTotal = getDiscTotal(release);
        final String formatName = getFormat(release);
        //Calculate track No and Disc No from the position value
        //Disc Number can be in one of a couple of known formats as described below
        if(discTotal == 1)
        {
            // One disc: positions are not parsed and tracks are simply numbered 1, 2, 3 in order,
            // with headings skipped.
            Track next;
            int trackNo = 0;
            int headingCount = 0;
            for(int offset = 0;offset < release.getTracklist().length;offset++)
            {
                next = release.getTracklist()[offset];
                //Headings are given no position so we dont count these as tracks
                if(next.getPosition().length()>0 )
                {
                    trackNo++;
                    map.put(offset, new TrackNoDiscNo(trackNo,1,release));
                }
                else
                {
                    map.put(offset,null);
                    headingCount++;
                }
            }
            //Second Pass just to set the track total for tracks that are on a disc (ignore headings)
            for(int offset = 0;offset < release.getTracklist().length;offset++)
            {
                if( map.get(offset) != null)
                {
                    // Every track gets the same total, the entries minus the headings, e.g. 12
                    // entries with 2 headings give 10.
                    map.get(offset).setTrackTotal(release.getTracklist().length-headingCount);
                }
            }
        }
        else
        {
            // The name is compared ignoring case; this branch also runs when the disc total is 0.
            if (formatName.equalsIgnoreCase("cd") ||
                formatName.equalsIgnoreCase("dvd"))
            {
                //Position holds the disc number and the track number within the disc separated by one of
                //a few separators, or a side letter followed by the track number
                String discNo = "1";
                String nextDiscNo = null;
                String nextTrackNo = null;
                Track next;
                int headingCount = 0;
                int trackStartArrayIndexOfDisc = 0;
                int trackEndArrayIndexOfDisc = 0;
                int lastEmptyOffset = -1;
                for (int offset = 0; offset < release.getTracklist().length; offset++)
                {
                    next = release.getTracklist()[offset];

                    // Separators are tried in this order and only the first occurrence splits,
                    // e.g. "1.2-3" gives disc "1" and track "2-3".
                    if (next.getPosition().contains("."))
                    {
                        nextTrackNo = next.getPosition().substring(next.getPosition().indexOf('.') + 1);
                        nextDiscNo = next.getPosition().substring(0, next.getPosition().indexOf('.'));
                        map.put(offset, new TrackNoDiscNo(nextTrackNo, nextDiscNo, release));
                    }
                    else if (next.getPosition().contains("-"))
                    {
                        nextTrackNo = next.getPosition().substring(next.getPosition().indexOf('-') + 1);
                        nextDiscNo = next.getPosition().substring(0, next.getPosition().indexOf('-'));
                        map.put(offset, new TrackNoDiscNo(nextTrackNo, nextDiscNo, release));
                    }
                    else if (next.getPosition().contains(","))
                    {
                        nextTrackNo = next.getPosition().substring(next.getPosition().indexOf(',') + 1);
                        nextDiscNo = next.getPosition().substring(0, next.getPosition().indexOf(','));
                        map.put(offset, new TrackNoDiscNo(nextTrackNo, nextDiscNo, release));
                    }
                    else if (next.getPosition().contains(":"))
                    {
                        nextTrackNo = next.getPosition().substring(next.getPosition().indexOf(':') + 1);
                        nextDiscNo = next.getPosition().substring(0, next.getPosition().indexOf(':'));
                        map.put(offset, new TrackNoDiscNo(nextTrackNo, nextDiscNo, release));
                    }
                    //Side letter followed by the track number
                    else if ((next.getPosition().length()>1)&&(next.getPosition().startsWith("A")))
                    {
                        // Position must be longer than one character, so a lone "A" falls through
                        // to the plain-number branch and becomes track "A".
                        nextTrackNo = next.getPosition().substring(1);
                        map.put(offset, new TrackNoDiscNo(nextTrackNo, discNo, release));
                    }
                    else if ((next.getPosition().length()>1)&&(next.getPosition().startsWith("B")))
                    {
                        nextTrackNo = next.getPosition().substring(1);
                        nextDiscNo = "2";
                        map.put(offset, new TrackNoDiscNo(nextTrackNo, nextDiscNo, release));
                    }
                    else if ((next.getPosition().length()>1)&&(next.getPosition().startsWith("C")))
                    {
                        nextTrackNo = next.getPosition().substring(1);
                        nextDiscNo = "3";
                        map.put(offset, new TrackNoDiscNo(nextTrackNo, nextDiscNo, release));
                    }
                    else if ((next.getPosition().length()>1)&&(next.getPosition().startsWith("D")))
                    {
                        nextTrackNo = next.getPosition().substring(1);
                        nextDiscNo = "4";
                        map.put(offset, new TrackNoDiscNo(nextTrackNo, nextDiscNo, release));
                    }
                    else if (next.getPosition().length()>0)
                    {
                        // With no separator and no side letter, the whole position is the track
                        // number and the disc stays unchanged.
                        nextTrackNo = next.getPosition();
                        map.put(offset, new TrackNoDiscNo(nextTrackNo, discNo, release));
                    }
                    else // If the tracklist doesnt have numbering (usually meaning a heading between tracks) then
                    //it's equivalent to adding a null entry in the map
                    {
                        // headingCount feeds the running totals, and lastEmptyOffset records the
                        // latest heading.
                        map.put(offset,null);
                        headingCount++;
                        lastEmptyOffset = offset;
                    }

                    //disc has changed so iterate back over all tracks in the previous disc and set total tracks on disc
                    if (nextDiscNo != null && !nextDiscNo.equals(discNo))
                    {
                        discNo = nextDiscNo;
                        trackEndArrayIndexOfDisc = offset;
                        for (int iterDiscTrackOffset = trackStartArrayIndexOfDisc; iterDiscTrackOffset < trackEndArrayIndexOfDisc; iterDiscTrackOffset++)
                        {
                            if(map.get(iterDiscTrackOffset)!=null)
                            {
                                if (lastEmptyOffset == offset)
                                {
                                    // The disc's total is its index span minus its headings; a
                                    // heading at the current index belongs to the next disc. E.g.
                                    // start 0, end 10, headingCount 2 gives 10 - 0 - 1 = 9.
                                    map.get(iterDiscTrackOffset).setTrackTotal(trackEndArrayIndexOfDisc - trackStartArrayIndexOfDisc - (headingCount - 1));
                                }
                                else
                                {
                                    map.get(iterDiscTrackOffset).setTrackTotal(trackEndArrayIndexOfDisc - trackStartArrayIndexOfDisc - headingCount);
                                }
                            }
                        }
                        trackStartArrayIndexOfDisc = trackEndArrayIndexOfDisc;
                        // The next disc starts at the current index, so its heading count restarts:
                        // 1 when that index was a heading, else 0.
                        if (lastEmptyOffset == offset)
                        {
                            headingCount = 1;
                        }
                        else
                        {
                            headingCount = 0;
                        }
                    }
                }
                // The last disc is never closed inside the loop, so its totals are set here, e.g.
                // 20 entries, a disc start of 12 and no headings give 8.
                for (int iterDiscTrackOffset = trackStartArrayIndexOfDisc; iterDiscTrackOffset < release.getTracklist().length; iterDiscTrackOffset++)
                {
                    if(map.get(iterDiscTrackOffset)!=null)
                    {
                        map.get(iterDiscTrackOffset).setTrackTotal(release.getTracklist().length - trackStartArrayIndexOfDisc-headingCount);
                    }
                }
                // Returns here; the other branches reach the return at the end of the method.
                return map;
            }
            else if (formatName.equalsIgnoreCase("vinyl") ||
                formatName.equalsIgnoreCase("cassette"))
            {
                //Position starts with the side letter, only "C","E","G","I" etc gives new disc
                int nextDiscNo = 1;
                int discNo = 1;
                // Sides A and B share disc 1, and each of C, E, G up to S starts a new disc, so
                // "C1" gives disc 2, track 1.
                String discLetter = "A";
                String sideLetter = "A";
                int trackOfDiscOffset = 0;
                int headingCount = 0;
                int lastEmptyOffset = -1;
                int trackStartArrayIndexOfDisc = 0;
                int trackEndArrayIndexOfDisc = 0;
                Track next;
                for (int offset = 0; offset < release.getTracklist().length; offset++)
                {
                    next = release.getTracklist()[offset];
                    if (next.getPosition().length() > 0)
                    {
                        // Only the first character is read as the side, so "A10" is side A.
                        sideLetter = next.getPosition().substring(0, 1);
                        // Track numbers run across both sides of a disc and restart only on a new
                        // disc, e.g. A1 to A4 then B1 gives track 5.
                        trackOfDiscOffset++;
                        if (!sideLetter.equals(discLetter) &&
                            ( sideLetter.equals("C") ||
                              sideLetter.equals("E") ||
                              sideLetter.equals("G") ||
                              sideLetter.equals("I") ||
                              sideLetter.equals("K") ||
                              sideLetter.equals("M") ||
                              sideLetter.equals("O") ||
                              sideLetter.equals("Q") ||
                              sideLetter.equals("S")))
                        {
                            nextDiscNo ++;
                            trackOfDiscOffset = 1;
                        }

                        map.put(offset, new TrackNoDiscNo(trackOfDiscOffset,nextDiscNo,release));
                    }
                    else
                    {
                        // A heading keeps the previous side letter, so it never starts a new side.
                        map.put(offset, null);
                        headingCount++;
                        lastEmptyOffset = offset;
                    }

                    //disc has changed so iterate back over all tracks on the previous disc and set the track total
                    if (nextDiscNo != discNo)
                    {
                        // Totals are set per disc, as the numbering runs: on one disc, A1 to A4
                        // then B1 and B2 give all six tracks a total of 6.
                        discNo = nextDiscNo;
                        discLetter = sideLetter;
                        trackEndArrayIndexOfDisc = offset;
                        for (int iterDiscTrackOffset = trackStartArrayIndexOfDisc; iterDiscTrackOffset < trackEndArrayIndexOfDisc; iterDiscTrackOffset++)
                        {
                            if( map.get(iterDiscTrackOffset) != null)
                            {
                                if (lastEmptyOffset == offset)
                                {
                                    // A heading at the current index is left for the next disc,
                                    // e.g. start 0, end 8, headingCount 1 gives 8.
                                    map.get(iterDiscTrackOffset).setTrackTotal(trackEndArrayIndexOfDisc - trackStartArrayIndexOfDisc - (headingCount - 1));
                                }
                                else
                                {
                                    map.get(iterDiscTrackOffset).setTrackTotal(trackEndArrayIndexOfDisc - trackStartArrayIndexOfDisc - headingCount);
                                }
                            }
                        }
                        trackStartArrayIndexOfDisc = trackEndArrayIndexOfDisc;
                        if (lastEmptyOffset == offset)
                        {
                            headingCount = 1;
                        }
                        else
                        {
                            headingCount = 0;
                        }
                    }
                }

                // Totals for the final disc, e.g. 10 entries with the last disc starting at 6 and
                // no headings give 4.
                for (int iterDiscTrackOffset = trackStartArrayIndexOfDisc; iterDiscTrackOffset < release.getTracklist().length; iterDiscTrackOffset++)
                {
                    if(map.get(iterDiscTrackOffset) !=null)
                    {
                        map.get(iterDiscTrackOffset).setTrackTotal(release.getTracklist().length - trackStartArrayIndexOfDisc-headingCount);
                    }
                }
            }
            //Some other format, so treat all tracks as being on a single disc
            else
            {
                // Any other format, including an empty name: entries with a position are numbered
                // in order on disc 1.
                Track next;
                int trackNo = 0;
                int headingCount = 0;
                for(int offset = 0;offset < release.getTracklist().length;offset++)
                {
                    next = release.getTracklist()[offset];
                    if(next.getPosition().length()>0 )
                    {
                        trackNo++;
                        map.put(offset, new TrackNoDiscNo(trackNo,1,release));
                    }
                    else
                    {
                        map.put(offset,null);
                        headingCount++;
                    }
                }
                for(int offset = 0;offset < release.getTracklist().length;offset++)
                {
                    if(map.get(offset)!=null)
                    {
                        // Every track gets the same total, the entries minus the headings.
                        map.get(offset).setTrackTotal(release.getTracklist().length-headingCount);
                    }
                }
            }
        }
        return map;
    }

}
