/*
 * Contract for an ad source that loads and shows a banner for an ad unit in an AdContainer, hides
 * it, and follows lifecycle pause, resume and destroy.
 */
package ads;

import android.content.Context;

import com.dormetec.fenteria.util.AdsUtils;
import com.dormetec.fenteria.view.AdContainer;

/**
 * Base interface for ad banners.
 */
public interface AdBanner {
    void load(AdContainer container, AdsUtils.AdUnit adUnit);
    void show(AdContainer container, AdsUtils.AdUnit adUnit);
    void hide(AdContainer container);
    void pause();
    void resume();
    boolean isAvailable(Context context);
    void destroy();
}
