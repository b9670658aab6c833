// Stand-in for the AdMob SDK: only the members the app calls. A loaded ad is a plain placeholder
// view (a grey box saying "Ad"); nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public AdSize getAdSize() { return adSize; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    public AdListener getAdListener() { return adListener; }

    /**
     * Unlike the SDK, which throws unless ad size and unit ID are set, loading here is synchronous
     * and never fails, and each call reports loaded and an impression again.
     */
    public void loadAd(AdRequest request) {
        if (!loaded) {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            placeholder.setTextColor(Color.DKGRAY);
            float density = getResources().getDisplayMetrics().density;
            int h = adSize != null && adSize.getHeight() > 0 ? (int) (adSize.getHeight() * density) : LayoutParams.WRAP_CONTENT;
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, h));
            placeholder.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            });
            loaded = true;
        }
        if (adListener != null) {
            adListener.onAdLoaded();
            adListener.onAdImpression();
        }
    }

    public void pause() {}
    public void resume() {}

    public void destroy() {
        removeAllViews();
        loaded = false;
    }
}
