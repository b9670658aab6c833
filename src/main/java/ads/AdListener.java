/*
 * Handles ad SDK callbacks for a banner provider, and only an ad opening does visible work. On
 * opening it finds the screen shown in the navigation host, logs an "ad_opened" analytics event
 * naming it, then counts the opening in the ad manager's rolling counter and saves that counter to
 * preferences as JSON.
 */
package ads;

import app.ui2.LabeledScreen;
import app.ui3.DensityUtils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.aaa.AaaManager;

public final class AdListener extends com.google.android.gms.ads.AdListener {
    public final BannerAdProvider host;

    public AdListener(BannerAdProvider host) {
        this.host = host;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        loadAdError.toString();
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdOpened() {
        BannerAdProvider provider = this.host;
        Fragment fragment = provider.getFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // With no fragment in the navigation host there is no screen to name, so nothing is logged
        // or counted.
        if (fragment == null) {
            return;
        }
        Bundle params = new Bundle();
        String canonicalName = fragment.getClass().getCanonicalName();
        // Anonymous and local classes have no canonical name, so such a fragment fails here.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        // The screen label is appended when the fragment provides one, for example "a.B Settings"
        // instead of just "a.B".
        params.putString("event_source", fragment instanceof LabeledScreen ? canonicalName + " " + ((LabeledScreen) fragment).getScreenLabel() : canonicalName);
        provider.getAnalytics().logEvent("ad_opened", params);
        RollingHourlyCounter counter = provider.getAdManager().openCounter;
        // The counter is advanced first so that the increment lands in the bucket the counter
        // treats as current.
        counter.advanceToNow();
        counter.buckets[counter.head] = counter.buckets[counter.head] + 1;
        counter.prefs.edit().putString("aaaa_cccc", DensityUtils.INSTANCE.jsonConverter().adapter(AaaManager.AdTrackerData.class).toJson(new AaaManager.AdTrackerData(counter.buckets, counter.lastHour, counter.head))).apply();
    }
}
