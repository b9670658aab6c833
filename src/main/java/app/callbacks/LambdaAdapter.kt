/*
 * Runs one of several small UI actions, picked by the integer kind fixed at construction. target
 * is cast to the type that kind expects and p carries the event value. Each branch does its own
 * casts, so a kind paired with the wrong target or argument type throws a ClassCastException only
 * when apply2 runs. Kind 27 returns a formatted string, and every other branch returns Unit. Any
 * kind not listed falls to the last branch, which stores p as the import fragment's region.
 */
package app.callbacks

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.champion.ui.AddMatchupNoteAction
import com.dormetec.fenteria.champion_builds.fragments.MatchupDetailFragment
import com.dormetec.fenteria.custom_db.CustomChampionData
import navigation.NavigationUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.encyclopedia.EncyclopediaItemAdapter
import app.encyclopedia.EncyclopediaTabsController
import app.encyclopedia.FilterCheckListener
import app.encyclopedia.ItemSelectionListener
import app.functions.OneArgFunction
import app.functions.TwoArgFunction
import com.dormetec.fenteria.encyclopedia.EncyclopediaViewPagerController.GameModeFilter
import com.dormetec.fenteria.view.ItemFilterView
import app.ui.binding.DrameDexInfo
import java.io.OutputStream
import java.text.NumberFormat
import search.SearchBarController
import com.hootsuite.nachos.NachoTextView
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.encyclopedia.TftChampionInfoFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaListener
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.bans.RecommendedBansFragment
import com.dormetec.fenteria.player.championMasteries.ChampionMasteriesFragment

/**
 * target and kind are vals, so one adapter performs exactly one action for its whole life, and
 * each callback site builds its own instance.
 */
class LambdaAdapter(val target: Any?, val kind: Int) : OneArgFunction {

    /**
     * Casting p to a non-null type, such as Int in kinds 6 and 7, throws when p is null; only kind
     * 10 accepts a null argument.
     */
    override fun apply2(p: Any?): Any? {
        when (kind) {
            // The player infographic's configuration dialog: the champion's splashes are in.
            2 -> (target as com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfigurationDialogFragment).populateViews()
            10 -> {
                // The nullable cast lets a null note data pass straight into the navigation
                // action.
                val ci = p as CustomChampionData?
                val f = target as MatchupDetailFragment
                // findNavController needs the fragment to be attached, so a callback that arrives
                // after it is removed does nothing.
                if (f.isAdded) {
                    val info1 = f.championInfo
                    val info2 = f.vsChampionInfo
                    // The own champion's id comes first and the opponent's id last, with the note
                    // data between them.
                    val directions = AddMatchupNoteAction(info1.id, ci, info2.id)
                    NavigationUtils.navigateSafely(f.findNavController(), directions)
                }
            }
            // The bitmap is written to p as PNG. Quality 100 has no effect for this lossless
            // format, and the stream is not closed here, so the caller still owns it.
            1 -> {
                val s = p as OutputStream
                (target as Bitmap).compress(Bitmap.CompressFormat.PNG, 100, s)
            }
            6 -> {
                val p2 = p as Int
                val holder = target as RecyclerView
                // Only the bottom padding changes; the other three sides are read back so they
                // stay the same. For example, padding (8,8,8,0) with p = 120 becomes (8,8,8,120).
                holder.setPadding(
                    holder.paddingLeft,
                    holder.paddingTop,
                    holder.paddingRight,
                    p2
                )
            }
            7 -> {
                val p3 = p as Int
                // The inner bottom-sheet container must be a CoordinatorLayout whose layout params
                // are margin params, or the casts throw.
                val frag = (target as DrameDexInfo).bottomSheetContainerInner as CoordinatorLayout
                val layoutParams = frag.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = p3
                // Assigning layoutParams back makes the view request a layout, so the new top
                // margin takes effect.
                frag.layoutParams = layoutParams
            }
            22 -> {
                val itemFilterView = p as ItemFilterView
                val controller = target as EncyclopediaTabsController
                // A toggled tag joins or leaves the item page's filters, which are applied again
                // (kind 5 of the champion screens' ActionDispatcher switchboard, not built yet).
                itemFilterView.setOnCheckboxToggledListener(object : TwoArgFunction {
                    override fun combine(a: Any?, b: Any?): Any {
                        val filterTag = a as String
                        if (b as Boolean) controller.pending.add(filterTag) else controller.pending.remove(filterTag)
                        // Index 1 of pages is taken to be the item page; the spinner code below
                        // reads the same index.
                        val itemPage = controller.pages[1] as EncyclopediaItemAdapter
                        itemPage.tagFilters = controller.pending
                        itemPage.applyFilters()
                        return Unit
                    }
                })
                itemFilterView.setSpinnerListener(ItemSelectionListener(controller, 0))
                // post defers this work until after the current message, once the view is
                // attached: the spinner shows the item page's game mode.
                itemFilterView.spinner.post {
                    // The when is exhaustive over GameModeFilter and maps the modes to spinner
                    // positions 0 to 5 in order, so Aram selects 2. A new enum value breaks
                    // compilation until it gets a position here.
                    itemFilterView.spinner.setSelection(
                        when ((controller.pages[1] as EncyclopediaItemAdapter).gameModeFilter) {
                            GameModeFilter.All -> 0
                            GameModeFilter.Classic -> 1
                            GameModeFilter.Aram -> 2
                            GameModeFilter.Urf -> 3
                            GameModeFilter.Cherry -> 4
                            GameModeFilter.SwiftPlay -> 5
                        }
                    )
                }
                itemFilterView.cbHideOrnnItems.setOnCheckedChangeListener(
                    FilterCheckListener(controller, 0)
                )
                // The listener is set before the box is checked, so if the box starts unchecked
                // its filter runs at once; the same order holds for the Arena and Swarm boxes.
                itemFilterView.cbHideOrnnItems.isChecked = true
                itemFilterView.cbHideArenaItems.setOnCheckedChangeListener(
                    FilterCheckListener(controller, 1)
                )
                itemFilterView.cbHideArenaItems.isChecked = true
                itemFilterView.cbHideSwarmItems.setOnCheckedChangeListener(
                    FilterCheckListener(controller, 2)
                )
                itemFilterView.cbHideSwarmItems.isChecked = true
            }
            23 -> {
                val t = p as TftTraitInfo
                val f = target as TftChampionInfoFragment
                // A null id means the trait key has no page in the repository, and nothing opens.
                f.repository.getIdByKey(t.key)?.let { id ->
                    val encyclopedia = f.parentFragment as EncyclopediaListener
                    (encyclopedia as EncyclopediaFragment).openPage(
                        id,
                        EncyclopediaFragment.PageType.Tft,
                        true
                    )
                }
            }
            27 -> {
                val value = p as Double
                // This is the only branch that returns a value; the text depends on the target
                // format's pattern and locale.
                return (target as NumberFormat).format(value)
            }
            0 -> {
                val f = target as ChampionMasteriesFragment
                // The puuid comes from the fragment's navigation arguments.
                val puuid = f.navArgsLazy.value.puuid
                f.loadMasteries(puuid)
            }
            5 -> {
                val fragment = target as RecommendedBansFragment
                fragment.loadBans(true)
                fragment.webAdapter.reset()
            }
            21 -> {
                (target as com.dormetec.fenteria.encyclopedia.ChampionLoreFragment).onCloseClicked()
            }
            28 -> {
                val text = p as String
                val chipSearchBar = target as SearchBarController
                (chipSearchBar.chipView as NachoTextView).setText(text)
                val chipView = chipSearchBar.chipView as NachoTextView
                // The cursor moves to the end of the new text, so for "ahri" it sits at position 4
                // and typing continues after it.
                chipView.setSelection(chipView.length())
            }
            else -> {
                (target as ImportGameFromSummonerFragment).region = p as Region
            }
        }

        // Every branch except kind 27 reaches this line.
        return Unit
    }
}
