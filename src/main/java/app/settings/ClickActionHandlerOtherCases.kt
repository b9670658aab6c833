/*
 * Runs one of several click and callback actions, chosen by the branch number given at
 * construction. The receiver and captured argument set up each branch's context, and the apply2
 * argument is the value the caller delivers. Every branch casts these three values to its own
 * types, so a value of the wrong type for its branch ends in a ClassCastException. Branch 5
 * returns a Boolean match result for one champion row. The other branches act through side effects
 * and return Unit, as does any branch number not listed.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import app.analytics.BundleUtils
import app.aram.AramFilter
import app.build.ChampionRef
import app.champion.ui.TabbedFragmentRefresher
import app.encyclopedia.ChampionItemHolder
import app.encyclopedia.ChampionPerkHolder
import app.functions.OneArgFunction
import app.nav.MatchEvent
import app.ui.binding.AramBuildsBinding
import app.ui3.DensityUtils
import app.ui3.MenuSelection
import champion.ChampionData
import champion.ChampionFilter
import champion.ChampionsAdapter
import champion.FactionFilter
import champion.FilterConstants
import champion.IdFilter
import champion.LaneFilter
import champion.RoleFilter
import champion.StringFilter
import com.dormetec.fenteria.R
import com.dormetec.fenteria.aram_builds.AramBuildsAdapter
import com.dormetec.fenteria.aram_builds.AramBuildsFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.champions_screen.ChampionsFragment
import com.dormetec.fenteria.encyclopedia.ItemInfoFragment
import com.dormetec.fenteria.encyclopedia.PerksInfoFragment
import com.dormetec.fenteria.library.tft.TftChampionStats
import com.dormetec.fenteria.menu.MenuFragment
import com.dormetec.fenteria.prefs.RadioGroupSettingFragment
import com.dormetec.fenteria.prefs.RadioGroupSettingItem
import com.dormetec.fenteria.prefs.SaveBackupDialogFragment
import com.dormetec.fenteria.prefs.SaveBackupViewModelData
import com.dormetec.fenteria.prefs.SettingItem
import com.dormetec.fenteria.prefs.SettingsNavBarFragment
import com.dormetec.fenteria.previews.ImageViewerFragment
import com.dormetec.fenteria.sharedandroid.variables.ComplexLevelScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.ComplexStatVariable
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import com.dormetec.fenteria.sharedandroid.variables.MultVariable
import com.dormetec.fenteria.sharedandroid.variables.RangeScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.ResourceVariable
import com.dormetec.fenteria.sharedandroid.variables.SpecialScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.StatListVariable
import com.dormetec.fenteria.sharedandroid.variables.SumVariable
import com.dormetec.fenteria.sharedandroid.variables.TaggedVariable
import com.dormetec.fenteria.view.LoadingView
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.NumberFormat

/**
 * ClickActionHandler's branches 0, 2, 3, 5, 6 and 11, kept here unchanged: the nav-bar setting's
 * radio choice on another SettingsNavBarFragment
 * (RadioGroupSettingFragment.G(), MenuSelection), the backup save's location (SaveBackupViewModelData),
 * the image viewer's load, the ARAM filter (AramFilter, AramBuildsAdapter), the champion list's
 * filters over another row model (ChampionData,
 * ChampionsAdapter.favorites), the champions' role sheet (a widget-id map) and the stat references
 * of a description variable; not built: each names members or classes in no file, and the built screens
 * run these steps in their own lambdas.
 */
class ClickActionHandlerOtherCases(
    val receiver: Any?,
    val branch: Int,
    val capturedArg: Any?
): OneArgFunction{
    /**
     * Each branch reads its own mix of receiver, capturedArg and o1; branches 2 and 11 never read
     * o1.
     */
    override fun apply2(o1: Any?): Any? {
        when (branch) {
            0 -> {
                val selection = o1 as MenuSelection
                val fragment = (receiver as RadioGroupSettingFragment).G() as SettingsNavBarFragment
                val item: SettingItem = capturedArg as RadioGroupSettingItem
                // The item id is compared with the five slot items in order, and the first match
                // picks the slot index. For example, the second slot's item with a selection id of
                // 7 calls update(1, 7). An id that matches no slot updates nothing.
                val firstId = fragment.settingItems().firstSlot.id
                val itemId = item.id
                val value = selection.id
                if (itemId == firstId) {
                    fragment.slotValues().update(0, value)
                } else if (itemId == fragment.settingItems().secondSlot.id) {
                    fragment.slotValues().update(1, value)
                } else if (itemId == fragment.settingItems().thirdSlot.id) {
                    fragment.slotValues().update(2, value)
                } else if (itemId == fragment.settingItems().fourthSlot.id) {
                    fragment.slotValues().update(3, value)
                } else if (itemId == fragment.settingItems().fifthSlot.id) {
                    fragment.slotValues().update(4, value)
                }
                // Runs even when no slot matched, so the slots are redrawn after every selection.
                fragment.refreshSlots()
                return Unit
            }
            // 1 (the backup save's result) is built in ClickActionHandler.
            2 -> {
                (receiver as ImageViewerFragment).loadImage(capturedArg as Context)
                // capturedArg must be a Context here, and the receiver must be the viewer
                // fragment.
                return Unit
            }
            3 -> {
                val filter = o1 as AramFilter
                val arg = receiver as AramBuildsFragment
                // The search view receives the filter's current query before the adapter changes,
                // so the shown text and the list come from the same filter.
                val binding = arg.requireBinding() as AramBuildsBinding
                binding.searchView.t(
                    filter.currentQuery,
                    false)

                val adapter = capturedArg as AramBuildsAdapter
                // The query must be assigned before rebuildItems, or the rebuilt list would still
                // reflect the previous filter.
                adapter.query = filter
                adapter.rebuildItems()
                return Unit
            }
            5 -> {
                val championData = o1 as ChampionData
                // The featured and favorites filters match by equality with shared constants, and
                // the rest match by type. The when has no else branch, so as an expression it must
                // cover every filter type, and a new filter type needs a case here.
                val result = when (val filter = receiver as ChampionFilter) {
                    FilterConstants.featured ->
                        championData.info.featured
                    FilterConstants.favorites
                        -> {
                        // Only this case reads capturedArg. A champion matches when the adapter's
                        // favorites hold its info id.
                        val favs = (capturedArg as ChampionsAdapter).favorites
                        favs.contains(championData.info.id)
                    }
                    is RoleFilter -> {
                        // A champion matches when either role equals the filter's role. A filter
                        // for role R keeps a champion whose primary role differs but whose
                        // secondary role is R.
                        championData.info.primaryRole == filter.role ||
                                championData.info.secondaryRole == filter.role
                    }
                    is FactionFilter -> {
                        championData.info.faction == filter.faction
                    }
                    is LaneFilter -> {
                        val laneFrequency = championData.laneInfo
                        // A champion with no lane info is excluded, and no exception is thrown.
                        laneFrequency != null && laneFrequency.lanes.contains(filter.lane)
                    }
                    is IdFilter ->
                        championData.info.id == filter.id

                    is StringFilter ->
                        championData.info.matches(filter.query)

                }
                return result
            }
            6 -> {
                val arg = o1 as MenuSelection
                val map = receiver as Map<Int, Int>
                // The map is searched in reverse, by value: the first entry whose value equals the
                // selected menu id gives its key as the lane. For example, with {3 to 101} and
                // selection id 101, this builds LaneFilter(3). If no entry matches, the code
                // throws IllegalStateException.
                val laneFilter = map.entries.find { entry -> entry.value == arg.id }?.key?.run {
                    LaneFilter(this)
                } ?: throw IllegalStateException("Required value was null.")
                val context = capturedArg as ChampionsFragment
                // The lane filter goes to the champions screen with true as the second argument.
                context.setFilter(laneFilter, true)
                return Unit
            }
            11 -> {
                val descriptionVariable = receiver as DescriptionVariable
                val refs = capturedArg as ArrayList<ChampionRef>

                // Adds the stat references of the given variable to the captured list. Variable
                // types with empty branches add nothing.
                when (descriptionVariable) {

                    is ComplexStatVariable -> {
                        refs.add(ChampionRef(descriptionVariable.statId))
                    }

                    is MultVariable -> {

                    }

                    is RangeScalingVariable -> {
                        // Two references are added, the stat first and the range stat second, so
                        // list order follows this sequence.
                        refs.add(ChampionRef(descriptionVariable.statId))
                        refs.add(ChampionRef(descriptionVariable.rangeStatId))
                    }

                    is ResourceVariable, is SpecialScalingVariable -> {

                    }

                    is StatListVariable -> {
                        refs.add(ChampionRef(descriptionVariable.statId))
                    }

                    is SumVariable, is TaggedVariable -> {

                    }

                    is ComplexLevelScalingVariable -> {
                        // This type adds one fixed reference and reads none of the variable's
                        // fields.
                        refs.add(ChampionRef(49))
                    }
                }
                return Unit
            }
        }
        // Any branch number not matched above does nothing and returns Unit.
        return Unit
    }
}
