/* Stand-in for the Google Mobile Ads SDK (not served): only the public API the app calls. */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Set<String> keywords;
    private final Map<Class<?>, Bundle> extras;

    AdRequest(Builder builder) {
        keywords = builder.keywords;
        extras = builder.extras;
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return extras.get(adapterClass);
    }

    public static class Builder {
        final Set<String> keywords = new HashSet<>();
        final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        /**
         * This stub accepts any class as key, unlike the Mobile Ads SDK, which limits it to
         * mediation extras receivers.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
