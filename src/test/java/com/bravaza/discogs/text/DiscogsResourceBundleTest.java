/*
 * Checks that the discogs message bundle, reloaded after the default locale changes to German,
 * still gives the query-limit text, then restores the locale.
 */
package com.bravaza.discogs.text;

import java.util.Locale;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The messages bundle named "discogs"
 */
public class DiscogsResourceBundleTest
{
    @Test
    public void bundleHoldsTheMessagesAndIsReadAgainForANewLanguage()
    {
        String text = DiscogsResourceBundle.getRb().getString("MSG_DISCOGS_QUERY_LIMIT");
        Locale locale = Locale.getDefault();
        try
        {
            Locale.setDefault(Locale.GERMAN);
            DiscogsResourceBundle.modifyLanguage();
            // Fails if a German bundle gives this key different text.
            assertEquals(text, DiscogsResourceBundle.getRb().getString("MSG_DISCOGS_QUERY_LIMIT"));
        }
        finally
        {
            // Restoring and reloading keeps German messages out of later tests in the same JVM.
            Locale.setDefault(locale);
            DiscogsResourceBundle.modifyLanguage();
        }
    }
}
