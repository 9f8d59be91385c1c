/*
 * Ad unit identifiers for the ads SDK; AdManager loads interstitials with AM_INTERSTITIAL_ID.
 */
package com.talvatec.govjob.etc;

public class Constants {
    public static final String APP_OPEN_AD_ID = "ca-app-pub-0000000000000000/0000000001";
    public static final String AM_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000002";
}
