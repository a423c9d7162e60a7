/*
 * Static constants shared across the app: a test-mode flag, three ad unit id strings and the key
 * name used for stored user purchase info.
 */
package com.melnenix.kindergartenfunfree;

public class Constant {

    public static final boolean isTestMode = false;
    public static final String LIVE_INTERSTITIAL_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String SAMPLE_INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String SAMPLE_BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

    public static final String FIREBASE_USER_PURCHASE_INFO = "userPurchase";

}
