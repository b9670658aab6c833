/*
 * Binds a privacy policy view. The companion's bind looks up two TextViews and two Buttons under
 * the given view with findViewById, then passes them to the constructor with the view itself as
 * root.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dormetec.fenteria.R
import view.ViewProvider

/** Binding of layout privacy_policy_agreement. */
class PrivacyPolicyAgreementBinding(
    val root: View,
    val summaryText: TextView,
    val policyText: TextView,
    val agreeButton: Button,
    val revokeButton: Button
) : ViewProvider {
    override fun getView(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View) = PrivacyPolicyAgreementBinding(
            view,
            view.findViewById(R.id.summary_text),
            view.findViewById(R.id.policy_text),
            view.findViewById(R.id.agree_button),
            view.findViewById(R.id.revoke_button)
        )
    }
}
