package app.ads2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

/** A native ad that a test hands to the app's callbacks, as a load would; its media is tall. */
public class HandedNativeAd extends NativeAd {
    public boolean destroyed;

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
