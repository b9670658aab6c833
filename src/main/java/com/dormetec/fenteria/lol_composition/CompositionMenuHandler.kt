/*
 * Gives the composition screen its options menu. onCreateMenu inflates the menu only while the
 * host is idle and stores it on the host, so items can be enabled later. onMenuItemSelected either
 * rolls one random composition per layout controller and publishes them all together through the
 * view model, or slides the import-game screen in on the child back stack. The dice roll reads the
 * host's roleIndex, championLibrary and layoutControllers when it is tapped.
 */
package com.dormetec.fenteria.lol_composition

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.champions.ChampionInfo2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Role
import kotlin.random.Random

/**
 * app.infographic.MenuItemHandler's team composition case (any menuIndex but 0 and 1), split out
 * of it so that it compiles with the builder: the composition menu (random teams, import a game).
 */
internal class CompositionMenuHandler(private val host: DrameDexFragment, private val menuIndex: Int) : MenuProvider {

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        when (menuIndex) {
            else -> {
                val host = host as DrameDexFragment
                // The composition menu is inflated only when the animation has stopped, no content
                // is shown and the child back stack is empty. Otherwise the menu stays empty.
                if (host.animationStopped && !host.contentShown && host.childFragmentManager.backStackEntryCount == 0) {
                    inflater.inflate(R.menu.composition_view, menu)
                    // The host keeps the Menu so that setMenuItemsEnabled can switch the items on
                    // later, once the role index exists.
                    host.menu = menu
                    // Items stay disabled while roleIndex is null, because the dice roll needs it.
                    host.setMenuItemsEnabled(host.roleIndex != null)
                }
            }
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (menuIndex) {
            else -> {
                val itemId = item.itemId
                val fragment = host as DrameDexFragment
                when (itemId) {
                    R.id.dice_roll -> {
                        // Holds one composition per layout controller, in the same order as
                        // fragment.layoutControllers.
                        val compositions = ArrayList<LinkedHashMap<Role, ChampionInfo2?>>()
                        for (layoutController in fragment.layoutControllers) {
                            // Used ids reset for each composition, so a champion may appear in two
                            // teams but only once within a team.
                            val usedChampionIds = HashSet<Int>()
                            val roles = arrayOf(
                                Role.TOP,
                                Role.JUNGLE,
                                Role.MID,
                                Role.BOT,
                                Role.SUPPORT
                            )
                            // LinkedHashMap keeps the TOP to SUPPORT order. A role whose
                            // candidates run out gets no entry at all.
                            val composition = LinkedHashMap<Role, ChampionInfo2?>()
                            for (role in roles) {
                                val roleIndex = fragment.roleIndex
                                // With a null roleIndex no role is filled and each composition
                                // stays empty.
                                if (roleIndex != null) {
                                    // Picks a random champion for the role that is not used yet in this composition
                                    val candidates = ArrayList(roleIndex.getRolesIn(role) as List<ChampionRoleData>)
                                    // Each rejected pick is removed, so the loop ends. For
                                    // example, 3 candidates that are all used end after 3 draws
                                    // and leave the role unset.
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
                        fragment.viewModel.rolledCompositions.value = compositions
                        return true
                    }
                    R.id.load -> {
                        val fragmentManager = fragment.childFragmentManager
                        val transaction = fragmentManager.beginTransaction()
                        transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out)
                        // addToBackStack makes backStackEntryCount nonzero, so the composition
                        // menu is not inflated while the import screen is shown.
                        transaction.replace(R.id.import_game_view, ImportGameFromSummonerFragment(), null)
                        transaction.addToBackStack(null)
                        transaction.commit()
                        return true
                    }
                    else -> {
                        // Returning false leaves other ids to other menu providers.
                        return false
                    }
                }
            }
        }
    }
}
