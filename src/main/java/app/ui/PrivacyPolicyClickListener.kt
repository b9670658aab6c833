/*
 * Handles the buttons of the privacy policy dialog, picked by kind: 0 agrees, 1 just dismisses,
 * and any other value revokes.
 */
package app.ui

import android.content.Intent
import android.view.View
import app.ui3.DensityUtils
import com.dormetec.fenteria.activity.PrivacyPolicyAgreementDialogFragment
import com.dormetec.fenteria.mainactivity.MainActivity

class PrivacyPolicyClickListener(val fragment: PrivacyPolicyAgreementDialogFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val context = fragment.activity as MainActivity
                // Agreement is stored on the host activity before the activity is notified; the
                // cast throws if the host is not MainActivity.
                context.setPrivacyPolicyAgreed(true)
                context.onPrivacyPolicyAgreed()
                fragment.analytics.a(null, "privacypolicy_agree")
                fragment.dismissAllowingStateLoss()
            }
            1 -> {
                fragment.dismiss()
            }
            else -> {
                val activity = fragment.activity
                // Revoking goes ahead only when fragment.S() returns true and the fragment still
                // has an activity. It then logs an event and relaunches MainActivity with the
                // destination extras.
                if (fragment.S() && activity != null) {
                    fragment.analytics.a(null, "privacypolicy_revoke")
                    // Reopen the main activity on a custom destination screen.
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra("deep_link_dst", "CUSTOM_DESTINATION")
                    intent.putExtra("fragment_id", 2131362865)
                    DensityUtils.launch(activity, intent)
                }
            }
        }
    }
}
