/* Stand-in for the Google Mobile Ads SDK (not served): only the public API the app calls. */
package com.google.android.gms.ads.nativead;

public interface MediaContent {
    float getAspectRatio();

    boolean hasVideoContent();
}
