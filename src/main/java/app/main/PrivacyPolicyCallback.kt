/*
 * Handles a consent result by calling updateAdFreeState(true) either way; a null result first
 * saves the accepted_privacy_policy flag that ShowAdsTask checks.
 */
package app.main

import app.core.DonateCompanion
import com.dormetec.fenteria.mainactivity.MainActivity
import consent.ResultCallback

class PrivacyPolicyCallback(private val activity: MainActivity) : ResultCallback {
    override fun onResult(result: DonateCompanion?) {
        if (result != null) {
            activity.updateAdFreeState(true)
        } else {
            activity.sharedPreferences.edit().putBoolean("accepted_privacy_policy", true).apply()
            activity.updateAdFreeState(true)
        }
    }
}
