/*
 * Sets the ad container's visibility from showAds, except when ads are enabled, not skipped, the
 * nav host is not showing an AdFragment and the privacy policy was accepted; then
 * AdViewPreDrawAction runs at the container's next pre-draw instead.
 */
package app.main

import ads.AdFragment
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.AdViewPreDrawAction
import com.dormetec.fenteria.mainactivity.MainActivity
import androidx.core.view.OneShotPreDrawListener

class ShowAdsTask(private val activity: MainActivity, private val skipAds: Boolean, private val showAds: Boolean) : () -> Unit {
    override fun invoke() {
        val adFragment = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? AdFragment)
        if (adFragment != null || !activity.adsEnabled || skipAds) {
            activity.adViewContainerController.setVisible(showAds)
        } else {
            // Defaults to false, so without a saved acceptance only visibility changes.
            if (activity.sharedPreferences.getBoolean("accepted_privacy_policy", false)) {
                OneShotPreDrawListener.add(
                    activity.adViewContainerController.container,
                    AdViewPreDrawAction(activity, showAds)
                )
            } else {
                activity.adViewContainerController.setVisible(showAds)
            }
        }
    }
}
