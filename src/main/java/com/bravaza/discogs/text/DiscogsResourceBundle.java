/*
 * Holds the shared "discogs" resource bundle for the default locale, loaded once when the class
 * initialises and reloaded on demand.
 */
package com.bravaza.discogs.text;

import java.util.Locale;
import java.util.ResourceBundle;

public class DiscogsResourceBundle
{
    private static final String RESOURCE_BUNDLE_NAME = "discogs";
    private static ResourceBundle rb;

    static
    {
        rb = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, Locale.getDefault());
    }

    public static ResourceBundle getRb()
    {
        return rb;
    }

    /**
     * Rereads the default locale, so it must be called after that locale changes for getRb to
     * reflect it.
     */
    public static void modifyLanguage()
    {
        rb = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, Locale.getDefault());
    }

}
