// Stand-in for the Google Play services ads banner size.
package com.google.android.gms.ads;

/**
 * Holds no width or height, unlike the library's AdSize.
 */
public class AdSize {
    /** The banner size the activity uses. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
