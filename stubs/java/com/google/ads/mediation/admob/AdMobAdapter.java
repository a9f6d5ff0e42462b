/* Stand-in for the Google Mobile Ads SDK (not served): only the public API the app calls. */
package com.google.ads.mediation.admob;

/** The AdMob network: requests name it as the owner of their extras bundle. */
public class AdMobAdapter {
}
