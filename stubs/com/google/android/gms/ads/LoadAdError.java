// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError; the stand-in ads never fail, so none is made.
package com.google.android.gms.ads;

public class LoadAdError {
}
