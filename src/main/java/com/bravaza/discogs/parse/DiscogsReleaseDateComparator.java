/*
 * Orders releases by their released value and puts releases that have one before those that don't.
 * When both values are missing or equal, it compares the ids as integers.
 */
package com.bravaza.discogs.parse;

import com.bravaza.discogs.discogsschema.Release;

import java.util.Comparator;

public class DiscogsReleaseDateComparator implements Comparator<Release>
{
    public int compare(Release release1, Release release2)
    {
        if (release1.getReleased() == null && release2.getReleased() == null)
        {
            return (Integer.valueOf(release1.getId()).compareTo(Integer.valueOf(release2.getId())));
        }
        // A release with a date sorts first, so undated releases collect at the end.
        if (release1.getReleased() != null && release2.getReleased() == null)
        {
            return -1;
        }
        if (release1.getReleased() == null && release2.getReleased() != null)
        {
            return 1;
        }
        int result = release1.getReleased().compareTo(release2.getReleased());
        if (result == 0)
        {
            return (Integer.valueOf(release1.getId()).compareTo(Integer.valueOf(release2.getId())));
        }
        else
        {
            return result;
        }
    }
}
