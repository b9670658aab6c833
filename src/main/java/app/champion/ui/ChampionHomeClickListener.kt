/*
 * Dispatches clicks on the champion home screen to one of nine behaviors, chosen by the action
 * code passed at construction. Unknown codes fall back to selecting the my-builds tab. Most
 * branches read state from the home fragment and then do one of three things: change its view,
 * open a dialog through the parent fragment manager, or navigate to champion stats. The
 * champion-info branches share showEncyclopediaDialog. Several branches check isAdded first,
 * because the parent fragment and parentFragmentManager are only reachable while the fragment is
 * attached.
 */
package app.champion.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import fragments.FragmentShower
import app.dialogs.ArgsFragment
import androidx.navigation.fragment.findNavController
import app.util.UiHelpers
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import java.io.Serializable

class ChampionHomeClickListener(val fragment: ChampionHomeFragment, val mAction: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mAction) {
            ACTION_SWITCH_TO_BUILD_VIEW -> {
                // Does nothing if view type 1 is already showing. The switch is centred on the
                // button's horizontal middle; for example, left 100 and width 40 give 120.
                if (fragment.currentViewType != 1) {
                    val x = fragment.requireBinding().primaryBuildButton.getLeft()
                    val w = fragment.requireBinding().primaryBuildButton.getWidth()
                    fragment.switchBuildView(x + w / 2, 1)
                }
            }
            ACTION_SWITCH_TO_MY_BUILDS_VIEW -> {
                // Same as the branch above, but for view type 2 and centred on the secondary
                // button.
                if (fragment.currentViewType != 2) {
                    val x = fragment.requireBinding().secondaryBuildButton.getLeft()
                    val w = fragment.requireBinding().secondaryBuildButton.getWidth()
                    fragment.switchBuildView(x + w / 2, 2)
                }
            }
            ACTION_CREATE_STALE_DIALOG -> run {
                // The message and negative button texts go under the keys message and
                // negative_text; positive_text is added next.
                val b = UiHelpers.bundleOfTwoInts(R.string.stale_data_dialog_message,
                        R.string.stale_data_dialog_negative_button, "message",
                        "negative_text")
                b.putInt("positive_text", android.R.string.ok)
                val f: Fragment = fragment
                // The home fragment is set as the dialog's target with request code 0, so the
                // dialog can reach it through getTargetFragment.
                ArgsFragment().apply { arguments = b }.apply { setTargetFragment(f, 0) }.show(f.parentFragmentManager, "stale_dialog")
            }
            ACTION_FORWARD_TO_GO_ONLINE -> {
                // Casts the parent to ChampionTabbedFragment; any other parent type throws
                // ClassCastException.
                if (fragment.isAdded) {
                    (fragment.parentFragment as ChampionTabbedFragment).selectMyBuildsTab()
                }
            }
            // Actions 0, 2 and 4 all show the same champion encyclopedia dialog.
            ACTION_SHOW_CHAMP_INFO_DIALOG -> run {
                if (fragment.isAdded) {
                    showEncyclopediaDialog(fragment)
                }
            }
            ACTION_SHOW_CHAMP_INFO_DIALOG_RAW -> {
                if (fragment.isAdded) {
                    showEncyclopediaDialog(fragment)
                }
            }
            ACTION_SHOW_CHAMP_INFO_DIALOG_OTHER -> {
                if (fragment.isAdded) {
                    showEncyclopediaDialog(fragment)
                }
            }
            ACTION_VIEW_CHAMPION_STATS -> {
                val championId = fragment.championInfo.id
                val roleData = fragment.cggData.getCurrentRoleData()
                // Navigates with the champion id and the data of the role currently selected in
                // cggData.
                fragment.findNavController().navigate(ChampionStatsAction(championId,
                        roleData))
            }
            ACTION_CHAMP_INFO_DIALOG_INC_ITEM -> {
                val f: Fragment = fragment
                if (f.isAdded) {
                    val fragmentManager = f.parentFragmentManager
                    // The clicked view's tag must hold the item id as an Int; a null or other
                    // value makes this cast throw.
                    val id = v.tag as Int
                    val type = EncyclopediaFragment.PageType.Item
                    // The id is also passed as the hint, as text; for example, id 42 gives the
                    // hint "42".
                    val hint = id.toString()
                    val dialog = EncyclopediaDialogFragment()
                    val bundle = UiHelpers.bundleOfInt(id, "id")
                    // Uses the same Parcelable-or-Serializable choice as showEncyclopediaDialog.
                    if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        bundle.putParcelable("type", type as Any as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        bundle.putSerializable("type", type)
                    }
                    bundle.putString("hint", hint)
                    bundle.putBoolean("isDialog", true)
                    dialog.arguments = bundle
                    dialog.show(fragmentManager, "sa")
                }
            }
            else -> {
                // Any unlisted action code behaves like ACTION_FORWARD_TO_GO_ONLINE.
                if (fragment.isAdded) {
                    (fragment.parentFragment as ChampionTabbedFragment).selectMyBuildsTab()
                }
            }
        }
    }

    // Shows the encyclopedia page of the current champion as a dialog
    private fun showEncyclopediaDialog(fragment: ChampionHomeFragment) {
        val championInfo = fragment.championInfo
        val type = EncyclopediaFragment.PageType.Champion
        // The dialog receives the fragment's own champion id, the Champion type, a null hint and
        // isDialog set to true.
        val dialog = UiHelpers.newEncyclopediaDialog(type, "type")
        val bundle = Bundle()
        bundle.putInt("id", championInfo.id)
        if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
            bundle.putParcelable("type", type as Any as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
            bundle.putSerializable("type", type)
        }
        bundle.putString("hint", null)
        bundle.putBoolean("isDialog", true)
        dialog.arguments = bundle
        FragmentShower.showDialog(dialog, fragment.parentFragmentManager, "asdf")
    }

    /**
     * The nine codes 0 to 8 are all distinct, and each selects one branch of onClick.
     */
    companion object {
        const val ACTION_SWITCH_TO_BUILD_VIEW = 5
        const val ACTION_SWITCH_TO_MY_BUILDS_VIEW = 6
        const val ACTION_FORWARD_TO_GO_ONLINE = 8
        const val ACTION_CREATE_STALE_DIALOG = 1
        const val ACTION_SHOW_CHAMP_INFO_DIALOG = 0
        const val ACTION_SHOW_CHAMP_INFO_DIALOG_RAW = 2
        const val ACTION_SHOW_CHAMP_INFO_DIALOG_OTHER = 4
        const val ACTION_VIEW_CHAMPION_STATS = 3
        const val ACTION_CHAMP_INFO_DIALOG_INC_ITEM = 7
    }

}
