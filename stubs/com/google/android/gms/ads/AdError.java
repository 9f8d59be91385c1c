package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdError: the stand-in ads never fail, so it carries nothing. */
public class AdError {
}
