package app.infographic

import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.callbacks.LambdaAdapter
import app.champions.ChampionInfo2
import fragments.FragmentShower
import app.fragments.TransactionFactory
import app.menu.LifecycleListener
import app.ui.binding.FragmentPlayerInfographicBinding
import app.ui3.RegionMenu
import app.views.ChildViewIterator
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import com.dormetec.fenteria.player.infographic.PlayerInfographicFragment
import com.dormetec.fenteria.player.infographic.PlayerInfographicViewModel
import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfiguration
import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfigurationDialogFragment
import java.io.Serializable
import kotlin.random.Random

/**
 * The cases of the first commit's app.infographic.MenuItemHandler that are not the player
 * infographic's menu (kind 0 stays there): 1, the import-a-game screen's region menu, and the rest,
 * the team composition's DrameDex menu (dice roll, load a game). Split out unchanged until those
 * screens are built.
 */
internal class MenuItemHandlerOtherCases(private val host: app.ui2.BaseBindingFragment2<*>, private val menuIndex: Int) : LifecycleListener {

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        when (menuIndex) {
            1 -> inflater.inflate(R.menu.summoner_menu, menu)
            else -> {
                val host = host as DrameDexFragment
                // The composition menu is inflated only when the animation has stopped, no content
                // is shown and H() returns 0. Otherwise the menu stays empty.
                if (host.animationStopped && !host.contentShown && host.childFragmentManager.H() == 0) {
                    inflater.inflate(R.menu.composition_view, menu)
                    host.menu = menu
                    // The items stay disabled until roleIndex is non-null.
                    host.setMenuItemsEnabled(host.roleIndex != null)
                }
            }
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (menuIndex) {
            1 -> {
                if (item.itemId != R.id.action_retry) {
                    return false
                }
                val fragment = host as ImportGameFromSummonerFragment
                RegionMenu.showRegionMenu(
                    fragment.G0().findViewById<View>(R.id.action_retry),
                    fragment.region,
                    LambdaAdapter(fragment, 29)
                )
                return true
            }
            else -> {
                val itemId = item.itemId
                val fragment = host as DrameDexFragment
                when (itemId) {
                    R.id.dice_roll -> {
                        // There is one composition per layout controller, each rolled
                        // independently.
                        val compositions = ArrayList<LinkedHashMap<Role, ChampionInfo2?>>()
                        for (layoutController in fragment.layoutControllers) {
                            // Used ids reset for each composition. A champion can repeat across
                            // compositions but appears only once within one.
                            val usedChampionIds = HashSet<Int>()
                            val roles = arrayOf(
                                Role.TOP,
                                Role.JUNGLE,
                                Role.MID,
                                Role.BOT,
                                Role.SUPPORT
                            )
                            val composition = LinkedHashMap<Role, ChampionInfo2?>()
                            for (role in roles) {
                                val roleIndex = fragment.roleIndex
                                // Without roleIndex, every composition is added empty.
                                if (roleIndex != null) {
                                    // Picks a random champion for the role that is not used yet in this composition
                                    val candidates = ArrayList(roleIndex.byRole[role] ?: emptyList())
                                    // The candidates are a copy, and a used id is removed from it,
                                    // so the loop always ends. If every candidate is already used,
                                    // the role gets no entry.
                                    while (candidates.isNotEmpty()) {
                                        val index = Random.nextInt(candidates.size)
                                        val championId = candidates[index].championId
                                        if (!usedChampionIds.contains(championId)) {
                                            composition[role] = fragment.championLibrary.getChampionById(championId)
                                            usedChampionIds.add(championId)
                                            break
                                        }
                                        candidates.removeAt(index)
                                    }
                                }
                            }
                            compositions.add(composition)
                        }
                        // All compositions are published together, even when every one is empty.
                        fragment.viewModel.rolledCompositions.i(compositions)
                        return true
                    }
                    R.id.load -> {
                        val fragmentManager = fragment.childFragmentManager
                        // The import screen goes into import_game_view through the child fragment
                        // manager, with slide animations.
                        val transaction = TransactionFactory.beginTransaction(fragmentManager, fragmentManager)
                        transaction.m(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out)
                        transaction.l(R.id.import_game_view, ImportGameFromSummonerFragment(), null)
                        transaction.c(null)
                        transaction.g(true, true)
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }
        }
    }
}
