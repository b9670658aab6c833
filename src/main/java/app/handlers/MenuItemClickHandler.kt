/*
 * Handles the champion home tab's build popup menu for kind 3, and any other kind returns false.
 * Three paths follow from the tapped item id. Set role match turns the current role's build into a
 * BuildConcentrate and shows ChampionBuildDialogFragment. Build info shows a message with the
 * server data's version. Any other id is passed to BuildPopupMenuHelper.
 */
package app.handlers

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import app.champion.ui.ChampionBuildMenuCallback
import app.dialogs.ArgsFragment
import app.util.UiHelpers
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.build.ChampionBuildDialogFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.dormetec.fenteria.scrape.build.RoleUtils
import fragments.FragmentShower
import models.HttpRequestBuilder
import com.dormetec.fenteria.R

/**
 * The champion home tab's build menu taps: dispatch.DispatchTask's case 3 (the merged switchboard
 * of library callbacks, not built), moved here under the name the menu's caller, BuildMenuClickListener,
 * gives it. owner is the home tab, value its activity and extra the build menu callback.
 */
class MenuItemClickHandler(
    @JvmField val owner: Any?,
    @JvmField val value: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : PopupMenu.OnMenuItemClickListener {

    /**
     * Returns true for the two ids handled here. For any other id it returns the helper's result.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            3 -> {
                val fragment = owner as ChampionHomeFragment
                val activity = value as FragmentActivity
                val buildId = item.itemId
                if (buildId == R.id.menuSetRoleMatch) {
                    val buildData = fragment.cggData.roleDataLazy.value
                    val roleIndex = fragment.cggData.curRole
                    val build = buildData?.roles?.get(roleIndex)
                    // With no build for the current role, a message dialog (chart_no_timeline with
                    // an OK button) is shown instead. Its target fragment is the home tab.
                    if (build == null) {
                        val args = UiHelpers.bundleOfTwoInts(
                            R.string.chart_no_timeline,
                            android.R.string.ok,
                            "message",
                            "positive_text",
                        )
                        val fragmentDlg = ArgsFragment()
                        fragmentDlg.arguments = args
                        fragmentDlg.setTargetFragment(fragment, 0)
                        // commitAllowingStateLoss does not throw when the tap comes after the
                        // activity saved its state.
                        UiHelpers.addFragment(fragment.parentFragmentManager, 0, fragmentDlg, "asdf", 1)
                            .commitAllowingStateLoss()
                    } else {
                        // currentViewType 1 picks the most frequent set, and any other value picks
                        // the highest win-rate set. Null item and rune lists become empty, while
                        // sum keys, skill order and mastery ids pass through as they are.
                        val builder = if (fragment.currentViewType == 1) {
                            val items = build.freqItemIds ?: emptyList()
                            val runes = build.freqRuneIds ?: emptyList()
                            HttpRequestBuilder(
                                build.freqSumKeys,
                                items,
                                runes,
                                build.freqSkillSeq,
                                build.freqMasteryIds,
                            )
                        } else {
                            val items = build.highWinItemIds ?: emptyList()
                            val runes = build.highWinRuneIds ?: emptyList()
                            HttpRequestBuilder(
                                build.highWinSumKeys,
                                items,
                                runes,
                                build.highWinSkillSeq,
                                build.highWinMasteryIds,
                            )
                        }
                        // The role comes from the same curRole index that chose the build.
                        val role = RoleUtils.roleFromId(fragment.cggData.curRole)
                        val concentrate = fragment.createBuildConcentrate(builder, role)
                        val concentrateArgs = Bundle()
                        concentrateArgs.putParcelable("build_concentrate", concentrate)
                        val concentrateFragment = ChampionBuildDialogFragment()
                        concentrateFragment.arguments = concentrateArgs
                        val mgr = activity.supportFragmentManager
                        // The dialog is shown on the activity's fragment manager, not on the
                        // tab's.
                        FragmentShower.show(concentrateFragment, mgr, "ASDF")
                    }
                } else if (buildId == R.id.menuBuildInfo) {
                    val args = Bundle()
                    // The message shows the server data's version as text.
                    val sid = fragment.cggData.serverCggData.version
                    args.putCharSequence(
                        "message",
                        fragment.getString(R.string.build_info_version, sid.toString()),
                    )
                    val mgr = activity.supportFragmentManager
                    if (mgr != null) {
                        val dlg = UiHelpers.newArgsFragment(args)
                        UiHelpers.addFragment(mgr, 0, dlg, "build_info_dialog", 1)
                            .commitAllowingStateLoss()
                    }
                } else {
                    // extra must be a ChampionBuildMenuCallback, or this cast throws
                    // ClassCastException.
                    return BuildPopupMenuHelper.onMenuItemClicked(
                        activity,
                        item.itemId,
                        extra as ChampionBuildMenuCallback,
                    )
                }
                return true
            }
            else -> return false
        }
    }
}
