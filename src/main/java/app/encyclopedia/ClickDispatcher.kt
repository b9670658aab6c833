package app.encyclopedia

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import app.champions.ChampionInfo2
import app.encyclopedia.ui.CalculationItemCollapsed
import app.encyclopedia.ui.CalculationItemExpanded
import app.encyclopedia.ui.SkillToggleState
import app.main.NavBarController
import app.util.UiHelpers
import com.dormetec.fenteria.lol_composition.DrameDexAnalysisFragment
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
     * The branch is picked by id, and each branch casts target and value to the types it expects;
     * a mismatch throws ClassCastException. Ids 10 and 12 (composition), 15 (match events) and 16 to
     * 18 (one-trick builds) come back with those screens (git show 30ca8b4:PATH); other ids do
     * nothing.
     */
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                (target as EncyclopediaTabsController).hideList()
                // The adapter is hidden before the callback runs.
                val item = value as LocalizedNameInfo
                target.callback.invoke(item.level, item.minLevel)
            }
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
            3 -> {
            val encyclopedia = (target as PerksInfoFragment).parentFragment as EncyclopediaListener
            (encyclopedia as EncyclopediaFragment)
                .openPage((value as PerkItem).stat.id, EncyclopediaFragment.PageType.Champion, false)
        }
            4 -> {
            val fragment = target as TftItemInfoFragment
            // If findId returns null, no page opens.
            fragment.repository.getIdByKey((value as TftItemInfo).key)?.let {
                val encyclopedia = fragment.parentFragment as EncyclopediaListener
                (encyclopedia as EncyclopediaFragment).openPage(it, EncyclopediaFragment.PageType.Tft, true)
            }
        }
            5 -> {
            val fragment = target as TftTraitInfoFragment
            fragment.repository.getIdByKey((value as TftChampionInfo).key)?.let {
                val encyclopedia = fragment.parentFragment as EncyclopediaListener
                (encyclopedia as EncyclopediaFragment).openPage(it, EncyclopediaFragment.PageType.Tft, true)
            }
        }
            6 -> {
            target as ChampionInfoHost
            // value is the row's binding; v is its button, whose tag holds the skill video.
            target.skillLibrary.setTooltip(v!!.tag as String?)
        }
            7 -> {
            target as ChampionInfoHost
            (target.entries[(value as CalculationItemExpanded).skill.index + 1] as SkillToggleState).isExpanded = false
            // Must run after the flag changes, so the rebuilt list picks up the collapsed state.
            target.buildItems()
        }
            8 -> {
            target as ChampionInfoHost
            (target.entries[(value as CalculationItemCollapsed).skill.index + 1] as SkillToggleState).isExpanded = true
            target.buildItems()
        }
            9 -> {
            target as ChampionInfoHost
            target.skillLibrary.setTooltip(v!!.tag as String?)
        }
            11 -> {
            val champ = target as ChampionInfo2
            val type = EncyclopediaFragment.PageType.Champion
            // "type" is the same key the bundle below uses for the page type.
            val dialogFragment = UiHelpers.newEncyclopediaDialog(type, "type")
            val bundle = Bundle()
            bundle.putInt("id", champ.id)
            // PageType is checked for Parcelable first, then Serializable; if it is neither, no
            // "type" entry is stored.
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
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }
            13 -> {
            target as MainActivity
            // value must be a URI string; startActivity throws ActivityNotFoundException when no
            // app handles the view intent.
            target.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value as String)))
        }
            14 -> {
            target as NavBarController
            val show = target.prefs.getBoolean("esports_show_spoilers", false)
            (value as MenuItem).getActionView().let {
                val imageButton = it as ImageButton
                // icon reflects the new spoiler setting
                if (!show) {
                    imageButton.setImageResource(2131230894)
                } else {
                    imageButton.setImageResource(2131230893)
                }
            }
            // Stores the inverse of the value read above, so each click toggles the setting;
            // apply() writes asynchronously.
            target.prefs.edit().putBoolean("esports_show_spoilers", !show).apply()
        }
            else -> {}
        }
    }
}
