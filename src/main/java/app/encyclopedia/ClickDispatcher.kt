/*
 * Implements a single click listener whose behaviour is picked by the integer id fixed at
 * construction. Each branch casts target and value to the types it expects, so a mismatched
 * pairing fails with ClassCastException only when the view is clicked. The branches cover several
 * kinds of action: moving between encyclopedia pages through a parent EncyclopediaFragment,
 * toggling skill rows and rebuilding them, opening an encyclopedia dialog built from a Bundle,
 * opening a URL, flipping a stored spoiler preference, forwarding match events, and animating the
 * expansion of one-trick match rows. The class keeps no state beyond its three constructor values,
 * so every click reads fragment, preference and adapter state as it stands at that moment.
 */
package app.encyclopedia

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.common.ExpandPayload
import app.dravonia.ui.OneTrickBuildMenuCallback
import app.dravonia.ui.OneTrickMatchItem
import app.dravonia.ui.OneTrickMatchViewHolder
import app.dravonia.ui.DravoNiaAdapter
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.one_tricks.DravoNiaFragment
import android.net.Uri
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import app.champions.ChampionInfo2
import fragments.FragmentShower
import app.settings.MultiViewAdapter
import app.settings.ClickActionHandler
import app.match.MatchEvent
import app.encyclopedia.ui.CalculationItemCollapsed
import app.encyclopedia.ui.CalculationItemExpanded
import app.encyclopedia.ui.SkillToggleState
import app.main.NavBarController
import app.util.UiHelpers
import com.dormetec.fenteria.lol_composition.DrameDexAnalysisFragment
import com.dormetec.fenteria.lol_composition.MatchComposition
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment
import java.io.Serializable
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaListener
import com.dormetec.fenteria.encyclopedia.ItemInfoFragment
import com.dormetec.fenteria.encyclopedia.PerksInfoFragment
import com.dormetec.fenteria.encyclopedia.TftItemInfoFragment
import com.dormetec.fenteria.encyclopedia.TftTraitInfoFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.mainactivity.MainActivity

/**
 * Dispatches OnClickListener calls to Kotlin methods.
 */
class ClickDispatcher(val target: Any, val id: Int, val value: Any?) :
        View.OnClickListener {
    /**
     * Only branches 6, 9 and 17 read the clicked view, each through !!, so a null v fails only
     * there.
     */
    override fun onClick(v: View?) {
        // Any id outside 0 to 17, negative ones included, reaches the else branch, which needs a
        // DravoNiaFragment target.
        when (id) {
            // The list is hidden before the chosen entry's level and minLevel are handed to the
            // controller's callback.
            0 -> {
                (target as EncyclopediaTabsController).hideList()
                val item = value as LocalizedNameInfo
                target.callback.invoke(item.level, item.minLevel)
            }
            // Branches 1 and 2 need an ItemInfoFragment whose parent is the concrete
            // EncyclopediaFragment; the second cast fails for any other EncyclopediaListener.
            // Branch 1 uses navigateToPage, while branch 2 calls openPage with false.
            1 -> {
            val encyclopedia = (target as ItemInfoFragment).parentFragment as EncyclopediaListener
            (encyclopedia as EncyclopediaFragment)
                .navigateToPage((value as ChampionInfo2).id, EncyclopediaFragment.PageType.Champion)
        }
            2 -> {
            val encyclopedia = (target as ItemInfoFragment).parentFragment as EncyclopediaListener
            (encyclopedia as EncyclopediaFragment)
                .openPage((value as ChampionItem).stat.id, EncyclopediaFragment.PageType.Champion, false)
        }
            // Opens the perk's stat id under the Champion page type, in the same way as branch 2.
            3 -> {
            val encyclopedia = (target as PerksInfoFragment).parentFragment as EncyclopediaListener
            (encyclopedia as EncyclopediaFragment)
                .openPage((value as PerkItem).stat.id, EncyclopediaFragment.PageType.Champion, false)
        }
            // The repository maps the TFT key to a page id. A null result skips navigation, and a
            // found id opens a Tft page with true, unlike the champion branches.
            4 -> {
            val fragment = target as TftItemInfoFragment
            fragment.repository.getIdByKey((value as TftItemInfo).key)?.let {
                val encyclopedia = fragment.parentFragment as EncyclopediaListener
                (encyclopedia as EncyclopediaFragment).openPage(it, EncyclopediaFragment.PageType.Tft, true)
            }
        }
            // Mirrors branch 4, but the key comes from a TftChampionInfo inside a
            // TftTraitInfoFragment.
            5 -> {
            val fragment = target as TftTraitInfoFragment
            fragment.repository.getIdByKey((value as TftChampionInfo).key)?.let {
                val encyclopedia = fragment.parentFragment as EncyclopediaListener
                (encyclopedia as EncyclopediaFragment).openPage(it, EncyclopediaFragment.PageType.Tft, true)
            }
        }
            // Branches 6 and 9 are identical, and a view tag that is neither null nor a String
            // throws here.
            6 -> {
            target as ChampionInfoHost
            // value is the row's binding; v is its button, whose tag holds the skill video.
            target.skillLibrary.setTooltip(v!!.tag as String?)
        }
            7 -> {
            // The toggle state sits one slot after the skill's index, so a skill with index 0
            // updates entries[1]. buildItems then rebuilds the rows from the changed state.
            target as ChampionInfoHost
            (target.entries[(value as CalculationItemExpanded).skill.index + 1] as SkillToggleState).isExpanded = false
            target.buildItems()
        }
            // The counterpart of branch 7: it expands a collapsed row by setting the same slot to
            // true.
            8 -> {
            target as ChampionInfoHost
            (target.entries[(value as CalculationItemCollapsed).skill.index + 1] as SkillToggleState).isExpanded = true
            target.buildItems()
        }
            9 -> {
            target as ChampionInfoHost
            target.skillLibrary.setTooltip(v!!.tag as String?)
        }
            10 -> {
            // The composition is filled in only while the import is added.
            if ((target as ImportGameFromSummonerFragment).isAdded) {
                (target.parentFragment as DrameDexFragment).populateComposition(value as MatchComposition)
            }
        }
            // Here the target is the champion, and value is the analysis fragment whose
            // parentFragmentManager carries the transaction.
            11 -> {
            val champ = target as ChampionInfo2
            val type = EncyclopediaFragment.PageType.Champion
            val dialogFragment = UiHelpers.newEncyclopediaDialog(type, "type")
            val bundle = Bundle()
            bundle.putInt("id", champ.id)
            // The page type is stored as a Parcelable when PageType implements it, otherwise as a
            // Serializable; if it implements neither, the Bundle has no "type" key.
            if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                bundle.putParcelable("type", type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                bundle.putSerializable("type", type)
            }
            bundle.putString("hint", null)
            bundle.putBoolean("isDialog", true)
            dialogFragment.arguments = bundle
            val transaction = UiHelpers.addFragmentToTransaction((value as DrameDexAnalysisFragment).parentFragmentManager, 0,
                dialogFragment, "asdf", 1)
            // Adding the transaction to the back stack lets Back pop the dialog.
            // commitAllowingStateLoss still commits after the host's state has been saved.
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }
            // Builds the same arguments as branch 11 but shows the dialog through FragmentShower;
            // a null champion does nothing.
            12 -> {
            val fm = (target as DrameDexFragment).parentFragmentManager
            val champ = value as ChampionInfo2?
            if (champ != null) {
                val type = EncyclopediaFragment.PageType.Champion
                val dialogFragment = UiHelpers.newEncyclopediaDialog(type, "type")
                val bundle = Bundle()
                bundle.putInt("id", champ.id)
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putSerializable("type", type)
                }
                bundle.putString("hint", null)
                bundle.putBoolean("isDialog", true)
                dialogFragment.arguments = bundle
                FragmentShower.show(dialogFragment, fm, "")
            }
        }
            13 -> {
            target as MainActivity
            // value must be a String, which is parsed as the URI for an ACTION_VIEW intent.
            target.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value as String)))
        }
            14 -> {
            target as NavBarController
            // When the key is missing this reads false, so the first click stores true.
            val show = target.prefs.getBoolean("esports_show_spoilers", false)
            (value as MenuItem).getActionView().let {
                val imageButton = it as ImageButton
                // icon reflects the new spoiler setting
                if (!show) {
                    imageButton.setImageResource(R.drawable.no_spoiler)
                } else {
                    imageButton.setImageResource(R.drawable.spoiler)
                }
            }
            // apply() updates the in-memory preferences at once and writes them to disk
            // asynchronously.
            target.prefs.edit().putBoolean("esports_show_spoilers", !show).apply()
        }
            15 -> {
            // The adapter's host must implement ClickActionHandler; the match event is passed on
            // unchanged.
            target as MultiViewAdapter
            (target.host as ClickActionHandler).apply2(value as MatchEvent)
        }
            16 -> {
            var holder = value as OneTrickMatchViewHolder
            // A holder that is no longer bound reports a negative position, and then the click is
            // ignored.
            val adapterPosition = holder.bindingAdapterPosition
            target as DravoNiaAdapter

            if (adapterPosition >= 0) {
                val ts = AutoTransition()
                val rootView = holder.constraintRoot
                // The safe cast leaves rows of other types untouched.
                val row = target.items[adapterPosition] as? OneTrickMatchItem
                if (row != null) {
                    // The flag is flipped before bindMatchRow, so the row is rebound in its new
                    // state.
                    val wasExpanded = row.isExpanded
                    row.isExpanded = !wasExpanded
                    target.bindMatchRow(holder, row, row.isExpanded)
                    // When expanding, the detail row is bound first so its content exists when the
                    // constraint set from lazyLayout is applied under the transition on the row
                    // root.
                    if (!wasExpanded) {
                        target.bindDetailRow(holder, row)
                        // Ordering 0 plays the transition's parts together over 250 ms.
                        ts.setOrdering(0)
                        ts.setDuration(250L)
                        TransitionManager.beginDelayedTransition(rootView, ts)
                        holder.lazyLayout.value.applyTo(rootView)
                        // The ExpandPayload lets the adapter rebind this row partially rather than
                        // in full.
                        target.notifyItemChanged(holder.bindingAdapterPosition, ExpandPayload)
                    } else {
                        ts.setOrdering(0)
                        ts.setDuration(250L)
                        // When collapsing, the transition starts on the row root's parent, and no
                        // constraint set is applied.
                        TransitionManager.beginDelayedTransition(rootView.parent as ViewGroup, ts)
                        target.notifyItemChanged(holder.bindingAdapterPosition, ExpandPayload)
                    }
                }
            }
        }
            17 -> {
            // Nothing happens when activity is null.
            val activity = (target as DravoNiaFragment).activity ?: return
            // The clicked view's id chooses the build menu action, and value supplies the
            // callback.
            BuildPopupMenuHelper.onMenuItemClicked(activity, v!!.id,
                value as OneTrickBuildMenuCallback)
        }
            else -> {
            target as DravoNiaFragment
            val parentFragment = target.parentFragment

            // Inside a ChampionTabbedFragment the click only switches to its builds tab.
            if (parentFragment is ChampionTabbedFragment) {
                parentFragment.selectMyBuildsTab()
            } else {
                // value is cast to DravoNiaAdapter only on this path.
                val championId = (value as DravoNiaAdapter).championId
                // Otherwise it navigates to the champion tabs with the adapter's champion id and
                // fixed launch and start-page values.
                val navController = target.findNavController()
                val bundle = Bundle()
                bundle.putInt("launched_from", 2)
                bundle.putInt("champion_id", championId)
                bundle.putString("shared_element_name", null)
                bundle.putInt("start_page_id", 7)
                navController.navigate(R.id.action_global_to_championTabs, bundle, null, null)
            }

        }
        }
    }
}
