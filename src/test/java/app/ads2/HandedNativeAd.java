/*
 * Feeds fixed assets to the app's native-ad binding code and then checks the bound NativeAdView
 * against them, so one object is both the input and the expected result. Each asset getter returns
 * a constant, and destroy only records that it ran.
 */
package app.ads2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** A native ad that a test hands to the app's callbacks, as a load would; its media is tall. */
public class HandedNativeAd extends NativeAd {
    /**
     * Set by destroy, so tests can see that held ads were released.
     */
    public boolean destroyed;

    /** Checks that a bound card holds this ad and that its registered views show the assets. */
    public void assertShownIn(NativeAdView card) {
        assertSame(this, card.getNativeAd());
        assertEquals("Headline", text(card.getHeadlineView()));
        assertEquals("Body", text(card.getBodyView()));
        // Some layouts register no call-to-action view; when one is registered, its text is
        // checked.
        if (card.getCallToActionView() != null) {
            // getCallToAction gives "iNSTALL now" and the card must read "Install Now", so the
            // binder must capitalise each word's first letter and lower the rest.
            assertEquals("Install Now", text(card.getCallToActionView()));
        }
        assertEquals("Free", text(card.getPriceView()));
        assertEquals("Store", text(card.getStoreView()));
        assertEquals("Advertiser", text(card.getAdvertiserView()));
        // The double 4.5 must reach the RatingBar as exactly 4.5, with zero tolerance.
        assertEquals(4.5f, ((RatingBar) card.getStarRatingView()).getRating(), 0f);
        // Only the icon's visibility is checked; its drawable is a plain red ColorDrawable.
        assertEquals(View.VISIBLE, card.getIconView().getVisibility());
    }

    /**
     * A text asset must be visible as well as correct, and its view must be a TextView or the cast
     * fails.
     */
    private static String text(View view) {
        assertEquals(View.VISIBLE, view.getVisibility());
        return ((TextView) view).getText().toString();
    }

    @Override
    public String getHeadline() {
        return "Headline";
    }

    @Override
    public String getBody() {
        return "Body";
    }

    @Override
    public String getCallToAction() {
        return "iNSTALL now";
    }

    @Override
    public Image getIcon() {
        return new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.RED);
            }
        };
    }

    @Override
    public String getPrice() {
        return "Free";
    }

    @Override
    public Double getStarRating() {
        return 4.5;
    }

    @Override
    public String getStore() {
        return "Store";
    }

    @Override
    public String getAdvertiser() {
        return "Advertiser";
    }

    @Override
    public MediaContent getMediaContent() {
        return new MediaContent() {
            @Override
            public float getAspectRatio() {
                // Aspect ratio is width over height, so 0.75 makes the media taller than wide.
                return 0.75f;
            }

            @Override
            public boolean hasVideoContent() {
                return false;
            }
        };
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
