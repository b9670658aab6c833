/*
 * Handles a click by picking one step from action and casting target to the type that step needs.
 * The steps open a champion page as a dialog, call Z0 on several dialog fragments, open a help
 * page, forward build-layout item clicks, clear or unmask text fields, add matchup notes or
 * builds, uncheck item filters, focus a field and start an activity. The clicked view is read only
 * by kind 7. Each kind works only with its own target type, and any other pairing throws
 * ClassCastException. Kinds without a branch fall to the last one, which casts target to
 * DefaultAction.
 */
package app.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import app.build.ui.AddOrEditBuildAction
import app.build.ui.BuildLayoutBuilder
import champions.ChampionInfo
import app.settings.DispatchRunnable
import common.SimpleDialogFragment
import com.dormetec.fenteria.activity.DonateResultFragment
import com.dormetec.fenteria.activity.abs.BaseActivity
import com.dormetec.fenteria.champion_builds.fragments.CountersFragment
import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsFragment
import com.dormetec.fenteria.champion_builds.fragments.OtherBuildsFragment
import com.dormetec.fenteria.champions_screen.ChampionsFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfigurationDialogFragment
import com.dormetec.fenteria.player.infographics.PlayerInfographicsFragment
import com.dormetec.fenteria.prefs.SaveBackupDialogFragment
import com.dormetec.fenteria.previews.ImageViewerFragment
import com.dormetec.fenteria.previews.VideoViewerFragment
import com.dormetec.fenteria.release_debug.LorvaNexActivity
import com.dormetec.fenteria.view.ItemFilterView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.datepicker.l_2
import databinding.SummonerLookupBinding
import app.dialogs.CustomDialogFragment
import dialogs.MessageDialogFragment
import fields.ClearableFieldController
import fields.PasswordFieldController
import fields.SearchFieldController
import app.encyclopedia.EncyclopediaTabsController
import app.encyclopedia.ItemFilterSheetController
import helpers.FragmentHelpers
import layout.LayoutContainer
import app.champion.ui.AddMatchupNoteAction
import app.champion.ui.ChampionToDravoNiaAction
import misc.DefaultAction
import navigation.NavigationUtils
import app.platform.HostContext
import sheets.SheetHelper
import app.ui3.FilterSheet
import ui.IntentLauncher
import utils.DialogUtils
import java.io.Serializable

/**
 * Click listener that dispatches to one of several targets depending on [action].
 */

/**
 * ClickDispatcher2's kinds that are not built, kept here unchanged; see the reason line in
 * not-built.txt.
 */
class ClickDispatcher2OtherCases(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Opens the champion's encyclopedia page as a dialog; if championId is null, 0 is used
            // instead.
            0 -> (target as ChampionMasteriesDialogFragment).let { fragment ->
                val championId = fragment.championMasteries.championId ?: 0

                val type = EncyclopediaFragment.PageType.Champion
                val dialogFragment = FragmentHelpers.newEncyclopediaDialog(type, "type")
                val bundle = FragmentHelpers.newIntBundle(championId, "id")
                // The page type is put into the bundle as a Parcelable or a Serializable,
                // depending on which of the two PageType implements; if it is neither, this bundle
                // carries no type.
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putSerializable("type", type)
                }
                // hint is set to null and isDialog to true before the bundle is passed to N0 and
                // the dialog is shown on the child fragment manager under a fixed tag.
                bundle.putString("hint", null)
                bundle.putBoolean("isDialog", true)
                dialogFragment.N0(bundle)
                DialogUtils.showDialog(dialogFragment, fragment.childFragmentManager, "EncyclopediaDialogFragment")
            }
            // Kinds 1, 3 and 4 each call Z0 with all three flags false on their own dialog
            // fragment type.
            1 -> (target as PlayerInfographicConfigurationDialogFragment).Z0(false, false, false)
            3 -> (target as SimpleDialogFragment).Z0(false, false, false)
            4 -> (target as SaveBackupDialogFragment).Z0(false, false, false)
            // Kinds 5 and 6 open the same web page with ACTION_VIEW, through the context that I0
            // returns.
            5 -> (target as ImageViewerFragment).let { fragment ->
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://support.google.com/android/answer/9431959")
                )
                val context = fragment.I0()

                // If no app can handle the intent, startActivity throws ActivityNotFoundException;
                // it is caught, so the click does nothing instead of crashing.
                try {
                    context.startActivity(intent)
                } catch (ignored: ActivityNotFoundException) {
                    // No app can open the link
                }
            }
            6 -> (target as VideoViewerFragment).let { fragment ->
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://support.google.com/android/answer/9431959")
                )
                val context = fragment.I0()

                try {
                    context.startActivity(intent)
                } catch (ignored: ActivityNotFoundException) {
                    // No app can open the link
                }
            }
            7 -> (target as BuildLayoutBuilder).let { builder ->
                val tag = view.tag
                // Only an Int tag is forwarded as the clicked position; any other tag, or a
                // missing listener, makes the click do nothing.
                if (tag is Int) {
                    builder.itemClickListener?.onItemClick(view, tag)
                }
            }
            8 -> (target as DonateResultFragment).let {
                it.w()?.let {
                    it.onBackPressed()
                }
            }
            10 -> (target as SearchFieldController).let {
                // Clears the text, then refreshes the controller so its state matches the empty
                // field; when there is no edit text, nothing happens.
                it.editText?.let { editText ->
                    editText.text?.clear()
                    it.refreshState()
                }
            }
            11 -> (target as ClearableFieldController).let {
                it.onIconClick()
            }
            12 -> (target as PasswordFieldController).let {
                it.textField?.let { textView ->
                    val selection = textView.selectionEnd

                    // A masked field is unmasked and any other field is masked, so each click
                    // toggles the mask.
                    if (it.textField != null && it.textField.getTransformationMethod() is PasswordTransformationMethod) {
                        it.textField.setTransformationMethod(null)
                    } else {
                        it.textField.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }

                    if (selection >= 0) {
                        it.textField.setSelection(selection)
                    }

                    it.refreshState()
                }
            }
            14 -> (target as BaseActivity).let {
                it.a().c()
            }
            18 -> (target as MatchupsFragment).let {
                // Navigates only when S() returns true; the note action gets the champion id, its
                // custom data and -1.
                if (it.S()) {
                    val action = AddMatchupNoteAction(
                        it.championInfo.id,
                        it.customChampionData,
                        -1
                    )
                    NavigationUtils.navigate(
                        android.support.v4.media.session.b_2.g(it),
                        action
                    )
                }
            }
            19 -> (target as MyBuildsFragment).let {
                if (it.S()) {
                    // At 100 builds or more, a message dialog with an OK button is shown instead
                    // of the editor. For example, 99 builds open the add-build screen, while 100
                    // show the message, whose string is formatted with 100.
                    if (it.adapter.builds.size >= 100) {
                        val bundle = Bundle()
                        bundle.putCharSequence("message", it.getString(2132017485, 100))
                        bundle.putInt("positive_text", android.R.string.ok)
                        val dialog = MessageDialogFragment()
                        dialog.N0(bundle)
                        dialog.k1(it.H(), "meh")
                    } else {
                        val action = AddOrEditBuildAction(
                            it.championInfo!!.id,
                            null
                        )
                        NavigationUtils.navigate(
                            android.support.v4.media.session.b_2.g(it),
                            action
                        )
                    }
                }
            }
            21 -> (target as ChampionsFragment).onActionClick()
            22 -> {
                // Uncheck every filter checkbox
                for ((_, value) in (target as ItemFilterView).tagToCheckBox) {
                    // Every value in tagToCheckBox is cast to CheckBox and unchecked; the keys are
                    // not used.
                    val checkBox = value as CheckBox
                    checkBox.isChecked = false
                }
            }
            23 -> (target as LayoutContainer).let {
                it.onActionClick()
            }
            24 -> (target as SummonerLookupBinding).let {
                it.inputField.requestFocus()
            }
            25 -> (target as l_2).let {
                it.l1()
            }
            26 -> (target as CustomDialogFragment).let {
                // Starts LorvaNexActivity, using the result of w() as the Intent's context.
                val activity = it.w()
                it.startActivity(
                    Intent(
                        activity,
                        LorvaNexActivity::class.java
                    )
                )
            }
            else -> (target as DefaultAction).toString()
        }
    }
}
