package com.minotra.sunita.classes;

/**
 * Values shared by the screens.
 */
public class Global {
    // Google's published test unit for interstitials; the app's own unit goes here for release.
    public static String admob_interstial_ad_unit = "ca-app-pub-3940256099942544/1033173712";
}
