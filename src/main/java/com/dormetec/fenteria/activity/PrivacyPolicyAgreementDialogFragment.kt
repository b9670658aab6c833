/*
 * Shows the privacy policy as a dialog and records the user's consent under the preference key
 * accepted_privacy_policy. The style argument read in onCreate decides which buttons onViewCreated
 * sets up. REQUIRE_AGREEMENT offers only an accept button and finishes the host activity if the
 * dialog is cancelled. VIEW_WITH_REVOKE_AGREEMENT_OPTION offers acknowledge and revoke. Each
 * button dismisses the dialog and logs a Firebase Analytics event, and onCreate must run first
 * because the listeners use both fields.
 */
package com.dormetec.fenteria.activity

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.BaseBindingFragment
import com.dormetec.fenteria.R
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.PrivacyPolicyAgreementBinding
import app.image.ImageUtils
import app.settings.AppPreferences
import app.ui3.DensityUtils

class PrivacyPolicyAgreementDialogFragment : BaseBindingFragment<PrivacyPolicyAgreementBinding>() {

    enum class Style {
        REQUIRE_AGREEMENT, VIEW_WITH_REVOKE_AGREEMENT_OPTION
    }


    private var style: Style? = null
    private lateinit var analytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or a null arguments bundle falls back to the view-and-revoke style,
        // while an unknown name makes valueOf throw IllegalArgumentException.
        style = Style.valueOf(arguments?.getString("style", "VIEW_WITH_REVOKE_AGREEMENT_OPTION")
            ?: "VIEW_WITH_REVOKE_AGREEMENT_OPTION")

        // Analytics is bound here so that every later handler, onCancel included, can log without
        // a null check.
        analytics = FirebaseAnalytics.getInstance(context ?: throw RuntimeException("Context is null in onCreate!"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(PrivacyPolicyAgreementBinding.bind(inflater.inflate(R.layout.privacy_policy_agreement, container, false)))
        return binding.root
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog builds the dialog, or the untitled
        // themed style would not apply to it.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_PrivacyPolicyAgreementDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isNight = ImageUtils.isNightMode(requireContext())

        // In night mode every #ffffff in the HTML is swapped for #000000 before parsing, and in
        // day mode the string is used unchanged.
        val summaryHtml = getString(R.string.payment_accounts_message)
                .let {
                    if (!isNight) {
                        it
                    } else {
                        it.replace("#ffffff", "#000000")
                    }
                }
        val policyHtml = getString(R.string.privacy_policy_url_message)
                .let {
                    if (!isNight) {
                        it
                    } else {
                        it.replace("#ffffff", "#000000")
                    }
                }

        val span = DensityUtils.fromHtml(summaryHtml)
        binding.summaryText.text = span

        binding.policyText.text = DensityUtils.fromHtml(policyHtml)
        // LinkMovementMethod makes links in the policy text respond to taps. The summary text is
        // not given one.
        binding.policyText.movementMethod = LinkMovementMethod.getInstance()

        analytics.logEvent("privacypolicy_shown", null)

        if (style == Style.REQUIRE_AGREEMENT) {
            binding.agreeButton.apply {
                setText(R.string.accept_necessary_terms_privacy_policy)
                setOnClickListener {
                        // The preference is written with apply, then the dialog is dismissed, and
                        // the accept event is logged after that.
                        AppPreferences.preferences.edit().putBoolean("accepted_privacy_policy", true).apply()
                        dismiss()

                        analytics.logEvent("privacypolicy_accept", null)
                }
            }

            binding.revokeButton.visibility = View.GONE
        } else if (style == Style.VIEW_WITH_REVOKE_AGREEMENT_OPTION) {
            binding.agreeButton.apply {
                setText(android.R.string.ok)
                setOnClickListener {
                        // Acknowledging stores true, the same as accepting in the required style.
                        AppPreferences.preferences.edit().putBoolean("accepted_privacy_policy", true).apply()
                        dismiss()

                        analytics.logEvent("privacypolicy_ack", null)
                }
            }

            binding.revokeButton.apply {
                setText(R.string.revoke)
                setOnClickListener {
                        // Revoking stores false, which turns the consent flag back to not
                        // accepted.
                        AppPreferences.preferences.edit().putBoolean("accepted_privacy_policy", false).apply()
                        dismiss()

                        analytics.logEvent("privacypolicy_revoke", null)
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Only the required style finishes the host activity when the dialog is cancelled.
        // Cancelling the view style just closes the dialog and logs nothing.
        if (style == Style.REQUIRE_AGREEMENT) {
            activity?.finish()

            analytics.logEvent("privacypolicy_cancel", null)
        }
    }
}
