/*
 * Handles clicks and one value change on the main settings screen, and each instance is tied by
 * kind to a single action. Clicks show dialogs through the activity's fragment manager, or push
 * sub-screens into R.id.loading_progress with fade animations and a back-stack entry. They can
 * also share the app or clear the saved search history. The change callback reads a Boolean and
 * hands it to an SdCardCacheFragment instead of letting the preference store it.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import android.provider.SearchRecentSuggestions

import androidx.preference.Preference

import app.dialogs.CustomDialogFragment

import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.PrivacyPolicyAgreementDialogFragment
import com.dormetec.fenteria.prefs.PickWhichGameDialogFragment
import com.dormetec.fenteria.prefs.PreferenceActivity
import com.dormetec.fenteria.prefs.PreferenceBackupAndRestoreFragment
import com.dormetec.fenteria.prefs.SettingsPreferenceFragment
import com.dormetec.fenteria.prefs.SettingsNavBarFragment

/**
 * kind selects the action. kind 4 and any unlisted value fall to the else branch, which shows the
 * same "about" dialog as 0. Kind 9 (page order) opens a screen not built yet (it needs the champion
 * page's tab list), and falls to the else branch until it is.
 */
class SettingsPreferenceListener(
    val owner: SettingsPreferenceFragment,
    val kind: Int,
) : Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    /**
     * Every click returns true, whatever kind ran.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            0 -> {
                val dialog = CustomDialogFragment()
                dialog.show((owner.activity as PreferenceActivity).supportFragmentManager, "about")

            }
            1 -> {
                val transaction = (owner.activity as PreferenceActivity).supportFragmentManager.beginTransaction()
                // This style opens the privacy policy dialog with an option to revoke an earlier
                // agreement.
                val style = PrivacyPolicyAgreementDialogFragment.Style.VIEW_WITH_REVOKE_AGREEMENT_OPTION
                val dialog = PrivacyPolicyAgreementDialogFragment().apply {
                    // The enum goes in by name under the "style" key, so the dialog must read it
                    // back with that exact key and enum.
                    arguments = Bundle().apply { putString("style", style.name) }
                }
                transaction.add(dialog, "PRIVACY_POLICY")
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state. The cost is that the dialog can be lost if that state is later
                // restored.
                transaction.commitAllowingStateLoss()
            }
            2 -> {
                val trigger = PickWhichGameDialogFragment.Trigger.PREFERENCES
                val fragment = PickWhichGameDialogFragment().apply {
                    arguments = Bundle().apply {
                        // PREFERENCES is passed by name under ARG_TRIGGER to mark the settings
                        // screen as the caller.
                        putString("ARG_TRIGGER", trigger.name)
                    }
                }

                fragment.show((owner.activity as PreferenceActivity).supportFragmentManager, "ASDF")
            }
            // Kind 3 replaces the settings content and pushes onto the back stack, so Back
            // returns here. commit() throws if called after state was saved.
            3 -> {
                val t = (owner.activity as PreferenceActivity).supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        android.R.animator.fade_in,
                        android.R.animator.fade_out,
                        android.R.animator.fade_in,
                        android.R.animator.fade_out
                    )
                    .replace(R.id.loading_progress, PreferenceBackupAndRestoreFragment(), null)
                    .addToBackStack(null)
                t.commit()
            }
            5 -> {
                // The share prompt is formatted with the app name. The result serves both as the
                // message subject and as the chooser title.
                val subject = owner.getString(R.string.app_share_prompt, owner.getString(R.string.app_name))
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    // The shared text is the app's fixed store listing address.
                    putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dormetec.fenteria")
                    type = "text/plain"
                }
                owner.startActivity(Intent.createChooser(intent, subject))
            }
            6 -> {
                // Unlike the other dialogs, this one is shown on the owner's
                // parentFragmentManager, the manager that holds the settings fragment itself.
                ChampionSizeDialogFragment().show(owner.parentFragmentManager, "asdf")
            }
            7 -> {
                // Kind 7 pushes the nav-bar sub-screen in the same way as kind 3, with the same
                // animations and back-stack entry.
                val f = SettingsNavBarFragment()
                (owner.activity as PreferenceActivity).supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        android.R.animator.fade_in,
                        android.R.animator.fade_out,
                        android.R.animator.fade_in,
                        android.R.animator.fade_out
                    )
                    .replace(R.id.loading_progress, f, null)
                    .addToBackStack(null)
                    .commit()
            }
            8 -> {
                // Mode 1 is DATABASE_MODE_QUERIES. Both it and the authority must match the
                // declared suggestion provider, or clearHistory will act on a different store.
                val suggestions = SearchRecentSuggestions(owner.activity,
                    "com.dormetec.fenteria.provider.SuggestionProvider", 1)
                // This deletes every saved recent query for that authority.
                suggestions.clearHistory()
            }
            // Kind 9 pushes FragmentOrderSettingsFragment, the page-order screen, in the same way
            // as kinds 3 and 7.
            9 -> {
                (owner.activity as PreferenceActivity).supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        android.R.animator.fade_in,
                        android.R.animator.fade_out,
                        android.R.animator.fade_in,
                        android.R.animator.fade_out
                    )
                    .replace(R.id.loading_progress, FragmentOrderSettingsFragment(), null)
                    .addToBackStack(null)
                    .commit()
            }
            else -> {
                val dialog = CustomDialogFragment()
                dialog.show((owner.activity as PreferenceActivity).supportFragmentManager, "about")
            }
        }
        // Because this returns true, androidx does no default click handling for any of these
        // preferences.
        return true
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // The cast fails unless newValue is a non-null Boolean, so this callback only suits a
        // two-state preference such as a switch.
        val useSdCard = newValue as Boolean

        // The fragment is added with a tag but no container, so it takes no place in the layout.
        // It receives the chosen value under SHOULD_USE_SD_CARD.
        val fragment = SdCardCacheFragment().apply {
            arguments = Bundle().apply { putBoolean("SHOULD_USE_SD_CARD", useSdCard) }
        }
        (owner.activity as PreferenceActivity).supportFragmentManager
            .beginTransaction()
            .add(fragment, "asdf")
            .commitAllowingStateLoss()

        // The new value is not stored by the preference itself
        return false
    }
}
