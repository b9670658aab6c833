/*
 * Dispatches on the branch number to one of six callbacks: reacting to a backup save result,
 * refreshing a champion tab's parent, selecting an item or a perk, formatting a TFT champion's HP
 * for a level, and logging plus navigating a menu click. The receiver and capturedArg are cast
 * differently in each branch, so a caller must pair each branch with the matching types or the
 * cast throws ClassCastException. Every branch returns Unit except 9, which returns the formatted
 * string, and any unlisted branch number falls into the menu-click case.
 */
package app.settings

import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.dormetec.fenteria.R
import com.dormetec.fenteria.prefs.SaveBackupDialogFragment
import com.dormetec.fenteria.prefs.SaveBackupViewModelData
import android.content.Context
import app.champion.ui.TabbedFragmentRefresher
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.view.LoadingView
import android.os.Bundle
import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import compat.BundleUtils
import app.functions.OneArgFunction
import app.match.MatchEvent
import com.dormetec.fenteria.encyclopedia.ItemInfoFragment
import com.dormetec.fenteria.encyclopedia.PerksInfoFragment
import com.dormetec.fenteria.library.tft.TftChampionStats
import com.dormetec.fenteria.menu.MenuFragment
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.NumberFormat

// runs one of several actions, selected by branch, on the captured receiver and argument
class ClickActionHandler(
    val receiver: Any?,
    val branch: Int,
    val capturedArg: Any?
): OneArgFunction{
    override fun apply2(o1: Any?): Any? {
        when (branch) {
            1 -> {
                val arg1 = o1 as SaveBackupViewModelData
                val saveFileUri = arg1.backupFile
                val arg2 = receiver as SaveBackupDialogFragment
                val context = capturedArg as Context
                // The checks run in order: a backup file wins over backupSaved, which wins over
                // error, and when none holds nothing happens. If the file exists but the fragment
                // is no longer added, the result is dropped silently.
                if (saveFileUri != null){
                    if (arg2.isAdded){
                        // The authority is the package name plus ".fileprovider", so package a.b
                        // gives "a.b.fileprovider"; getUriForFile throws IllegalArgumentException
                        // if no provider with that authority covers the file.
                        val fileUri = FileProvider.getUriForFile(
                            context,
                            "${context.applicationContext.packageName}.fileprovider",
                            arg1.backupFile!!)
                        val intent = Intent()
                        intent.putExtra(android.content.Intent.EXTRA_STREAM, fileUri)
                        intent.action = Intent.ACTION_SEND
                        intent.type = "application/lol-catalyst-backup"
                        val chooser = Intent.createChooser(intent, arg2.getString(R.string.dialog_share))
                        arg2.startActivity(chooser)
                        // The dialog is dismissed only after the chooser has been started.
                        arg2.dismiss()
                    }
                } else if (arg1.backupSaved){
                    Toast.makeText(context, arg2
                        .requireContext()
                        .getString(R.string.save_backup_save_success), Toast.LENGTH_SHORT).show()
                    arg2.dismiss()
                } else if (arg1.error != null){
                    // Unlike the two cases above, the error case leaves the dialog open.
                    Toast.makeText(
                        context,
                        R.string.error_unrecoverable,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return Unit
            }
            4 -> {
                val parent = (receiver as ChampionTabFragment<*>).parentFragment
                // If the parent is missing or not a ChampionTabbedFragment, the refresh is skipped
                // and capturedArg must then be a LoadingView.
                if (parent != null && parent is ChampionTabbedFragment) {
                    // A zero delay still queues the refresher on the handler rather than running
                    // it inline.
                    parent.mMainHandler.postDelayed(TabbedFragmentRefresher(
                        parent,
                        true,
                        false,
                        false), 0)
                } else {
                    LoadingView.applyAnimationQuality(capturedArg as LoadingView, 0b11)
                }
                return Unit
            }
            7 -> {
                val championItemHolder = (receiver as ItemInfoFragment)
                    .viewModel
                // capturedArg may be null here, since it is cast to Int? and passed on as is.
                championItemHolder.selectItem(capturedArg as Int?, true)
                return Unit
            }
            8 -> {
                val championPerkHolder = (receiver as PerksInfoFragment)
                    .viewModel
                championPerkHolder.selectPerk(capturedArg as Int?, true)
                return Unit
            }
            9 -> {
                // In this branch o1 must be the Int level and the receiver a NumberFormat, so the
                // HP string follows that format's locale and grouping.
                val level = o1 as Int
                val hp = (capturedArg as TftChampionStats)
                    .getHpForLevel(level)
                return (receiver as NumberFormat).format(hp)
            }
            else -> {// 13
                val matchEvent = o1 as MatchEvent
                val context = receiver as Context
                // The analytics event is logged before any navigation, with the destination name
                // taken from BundleUtils.analyticsName.
                FirebaseAnalytics
                    .getInstance(context)
                    .logEvent("nav_controller_moremenu_item_click", Bundle().apply {
                        val destination = matchEvent.menuItem
                        this
                            .putString("destination",
                                BundleUtils.analyticsName(destination))
                    })

                val fragment = capturedArg as MenuFragment
                val navController = fragment.findNavController()

                val id = matchEvent.itemId

                when {
                    // This check comes first: an activity destination is navigated to as is, every other
                    // id goes through NavigationUI; both dismiss the menu first.
                    navController.findDestination(id) is ActivityNavigator.Destination -> {
                        // dismissNow removes the menu synchronously, so it is already gone when
                        // navigate runs.
                        fragment.dismissNow()
                        navController.navigate(
                            id,
                            null,
                            null,
                            null
                        )
                    }
                    else -> {
                        fragment.dismissNow()
                        NavigationUI.onNavDestinationSelected(
                            matchEvent.menuItem,
                            navController
                        )
                    }
                }
                return Unit
            }
        }
    }
}
