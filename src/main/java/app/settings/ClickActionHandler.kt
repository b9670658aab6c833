package app.settings

import android.content.Context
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
    /**
     * The types of receiver, capturedArg and o1 depend on branch. A handler built with a
     * mismatched branch fails with ClassCastException.
     */
    override fun apply2(o1: Any?): Any? {
        when (branch) {
            7 -> {
                val championItemHolder = (receiver as ItemInfoFragment)
                    .viewModel
                // capturedArg may be null and is passed through unchanged.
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
                val level = o1 as Int
                val hp = (capturedArg as TftChampionStats)
                    .getHpForLevel(level)
                // Returns the formatted string, not Unit. The level passed in o1 selects the HP
                // value.
                val result = (receiver as NumberFormat).format(hp)
                return result
            }
            else -> {// 13
                val matchEvent = o1 as MatchEvent
                val context = receiver as Context
                FirebaseAnalytics
                    .getInstance(context)
                    .logEvent("nav_controller_moremenu_item_click", Bundle().apply {
                        // The "destination" entry is filled in before the event name is passed.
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
