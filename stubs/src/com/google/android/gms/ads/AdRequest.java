// Stand-in for the AdMob SDK: only the members the app calls.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Any class keys the extras here; the SDK accepts only mediation adapter classes.
 */
public class AdRequest {
    private final Map<String, Bundle> extras;

    protected AdRequest(Builder builder) {
        this.extras = new HashMap<>(builder.extras);
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return extras.get(adapterClass.getName());
    }

    public static class Builder {
        private final Map<String, Bundle> extras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass.getName(), networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
