package ads

import com.dormetec.fenteria.mainactivity.MainActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * After the consent information is updated, shows the consent form if one is required; once ads
 * may be requested, the privacy step counts as accepted and the ad state is refreshed.
 */
class ConsentCallback(
    private val consentInformation: ConsentInformation,
    val kind: Int,
    private val activity: MainActivity
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, this)
    }

    override fun onConsentFormDismissed(error: FormError?) {
        if (consentInformation.canRequestAds()) {
            activity.sharedPreferences.edit().putBoolean("accepted_privacy_policy", true).apply()
            activity.updateAdFreeState(true)
        }
    }
}
