/*
 * Holds one list of ads in a static field shared app-wide; clear empties that same list object
 * rather than dropping the reference.
 */
package com.example.taxipro;

import java.util.List;

public class AdHolder {

    private static List<AdManager.Ad> ads;

    public static void setAds(List<AdManager.Ad> list) {
        ads = list;
    }

    public static List<AdManager.Ad> getAds() {
        return ads;
    }

    public static void clear() {
        if (ads != null) {
            ads.clear();
        }
    }
}
