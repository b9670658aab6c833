package common

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.build.IconEntry
import app.champions.ChampionInfo2
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.summonerlookup.riotdto.BannedChampion

/**
 * Taps on the static-data icons of a screen (a champion, a ban, an item, a summoner spell) open
 * that entry's page of the encyclopedia in a dialog over [fragment].
 */
private fun showEncyclopediaPage(fragment: Fragment, type: EncyclopediaFragment.PageType, id: Int) {
    val dialog = EncyclopediaDialogFragment()
    dialog.arguments = Bundle().apply {
        putInt("id", id)
        putSerializable("type", type)
        putString("hint", id.toString())
        putBoolean("isDialog", true)
    }
    dialog.show(fragment.childFragmentManager, "sa")
}

/** An item id: its item page. */
fun Int.createSimpleShowingActionClickListener(fragment: Fragment): View.OnClickListener =
    View.OnClickListener { showEncyclopediaPage(fragment, EncyclopediaFragment.PageType.Item, this) }

fun ChampionInfo2.createSimpleMenuClickListener(fragment: Fragment): View.OnClickListener =
    View.OnClickListener { showEncyclopediaPage(fragment, EncyclopediaFragment.PageType.Champion, id) }

fun BannedChampion.createSimpleMenuClickListener(fragment: Fragment): View.OnClickListener =
    View.OnClickListener { showEncyclopediaPage(fragment, EncyclopediaFragment.PageType.Champion, championId) }

fun IconEntry.createSimpleMenuClickListener(fragment: Fragment): View.OnClickListener =
    View.OnClickListener { showEncyclopediaPage(fragment, EncyclopediaFragment.PageType.SummonerSpell, itemId) }
