// Stand-in for the AdMob SDK: only the members the app calls. Every ad is the same placeholder.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /**
     * Fixed texts replace the served ad's fields; price, store and advertiser are always null.
     */
    public String getHeadline() { return "Ad"; }
    public String getBody() { return "Advertisement"; }
    public String getCallToAction() { return "Open"; }
    public String getPrice() { return null; }
    public String getStore() { return null; }
    public String getAdvertiser() { return null; }

    public Image getIcon() {
        return new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.LTGRAY);
            }
        };
    }

    public void destroy() {}
}
