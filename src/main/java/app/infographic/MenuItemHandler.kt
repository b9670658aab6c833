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
 * menuIndex picks the host type. 0 is PlayerInfographicFragment, 1 is
 * ImportGameFromSummonerFragment, and any other value is DrameDexFragment. A mismatched host
 * throws ClassCastException.
 */
internal class MenuItemHandler(private val host: app.ui2.BaseBindingFragment2, private val menuIndex: Int) : LifecycleListener {

    private fun populateMenuA(menu: Menu) {}

    private fun populateMenuB(menu: Menu) {}

    private fun populateMenuC(menu: Menu) {}

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        when (menuIndex) {
            0 -> inflater.inflate(R.menu.player_infographic_view, menu)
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

    override fun onPrepareMenu(menu: Menu) {}

    private fun populateMenuD(menu: Menu) {}

    private fun populateMenuE(menu: Menu) {}

    private fun populateMenuF(menu: Menu) {}

    override fun onDestroyMenu(menu: Menu) {}

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (menuIndex) {
            0 -> {
                val itemId = item.itemId
                val fragment = host as PlayerInfographicFragment
                // Config opens the dialog, refresh refetches and save exports an image. Unknown
                // ids return false so other handlers can take them.
                if (itemId != R.id.action_view_config) {
                    if (itemId != R.id.action_refresh_data) {
                        if (itemId != R.id.action_save) {
                            return false
                        }
                        val zoomLayout = (fragment.requireBinding() as FragmentPlayerInfographicBinding).zoomLayout
                        // Saves the first child view of the zoom layout
                        val children = ChildViewIterator(zoomLayout, 1)
                        // With no child view nothing is saved, but the click still counts as
                        // handled.
                        val view = (if (children.hasNext()) children.next() else null) as View?
                        if (view != null) {
                            val model = fragment.viewModel
                            val puuid = fragment.navArgs.puuid
                            // The image name falls back to the puuid while summoner info is not
                            // loaded.
                            model.generateImage(
                                view,
                                model.summonerInfo?.getTaggedName() ?: puuid,
                                PlayerInfographicViewModel.UriResult.Reason.Save
                            )
                        }
                        return true
                    }
                    // Refetches with the same puuid, year and region the fragment was opened with.
                    fragment.viewModel.fetchPlayerStats(fragment.navArgs.puuid, fragment.navArgs.year, fragment.navArgs.region, true)
                    return true
                } else {
                    val data = fragment.viewModel.summaryEvent.b() as PlayerInfographicData2?
                    val config = data?.config
                    // With no summary or config yet, the click is consumed and no dialog is shown.
                    if (config == null) {
                        return true
                    }
                    val dialog = PlayerInfographicConfigurationDialogFragment()
                    val bundle = Bundle()
                    // The config goes under "config" as a Parcelable if possible, otherwise as a
                    // Serializable. A type that is neither throws UnsupportedOperationException.
                    if (Parcelable::class.java.isAssignableFrom(PlayerInfographicConfiguration::class.java)) {
                        bundle.putParcelable("config", config as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(PlayerInfographicConfiguration::class.java)) {
                            throw UnsupportedOperationException(PlayerInfographicConfiguration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                        bundle.putSerializable("config", config as Serializable)
                    }
                    dialog.N0(bundle)
                    FragmentShower.show(dialog, fragment.childFragmentManager)
                    return true
                }
            }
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
