// Stand-in for the AdMob SDK: only the members the app calls. A native ad request delivers one
// placeholder NativeAd ("Ad" texts, no image).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Context context;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        this.context = builder.context;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    /**
     * Both listeners fire at once on the calling thread, and a load never fails, whereas the SDK
     * fetches asynchronously and may report onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        if (nativeListener != null) {
            nativeListener.onNativeAdLoaded(new NativeAd());
        }
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
