/*
 * Supplies the options menu for a host fragment chosen by menuIndex. onCreateMenu inflates the
 * menu resource for index 0 or 1, and onMenuItemSelected casts the host to the matching fragment
 * type and handles the tapped item. For index 0, save renders the first child of the zoom layout
 * through the view model, refresh fetches the stats again using the navigation arguments, and the
 * config item opens a configuration dialog that carries the current config. For index 1, retry
 * opens a region menu anchored at the retry action view. Other indexes inflate nothing and handle
 * no item, and the populate and prepare hooks have empty bodies.
 */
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
import androidx.core.view.MenuProvider
import app.ui.binding.FragmentPlayerInfographicBinding
import app.ui3.RegionMenu
import app.views.ChildViewIterator
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment
import com.dormetec.fenteria.player.infographic.PlayerInfographicFragment
import com.dormetec.fenteria.player.infographic.PlayerInfographicViewModel
import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfiguration
import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfigurationDialogFragment
import java.io.Serializable
import kotlin.random.Random

/**
 * menuIndex picks the host type. 0 is PlayerInfographicFragment, 1 is
 * ImportGameFromSummonerFragment; any other value (DrameDexFragment) is CompositionMenuHandler. A
 * mismatched host throws ClassCastException.
 */
internal class MenuItemHandler(private val host: app.ui2.BaseBindingFragment2<*>, private val menuIndex: Int) : MenuProvider {

    private fun populateMenuA(menu: Menu) {}

    private fun populateMenuB(menu: Menu) {}

    private fun populateMenuC(menu: Menu) {}

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        when (menuIndex) {
            0 -> inflater.inflate(R.menu.player_infographic_view, menu)
            1 -> inflater.inflate(R.menu.summoner_menu, menu)
            // Any other menuIndex (the team composition) stands in
            // lol_composition/CompositionMenuHandler.kt, built with the composition.
            else -> {}
        }
    }

    override fun onPrepareMenu(menu: Menu) {}

    private fun populateMenuD(menu: Menu) {}

    private fun populateMenuE(menu: Menu) {}

    private fun populateMenuF(menu: Menu) {}

    override fun onMenuClosed(menu: Menu) {}

    /**
     * Returning true marks the item as consumed. Returning false leaves it for other menu
     * handling, as the MenuProvider contract defines.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (menuIndex) {
            0 -> {
                val itemId = item.itemId
                val fragment = host as PlayerInfographicFragment
                // The negated checks pick the branch in this order: the config item is handled in
                // the else branch below, refresh after the save block, and save when neither
                // matched. Any other id returns false.
                if (itemId != R.id.action_view_config) {
                    if (itemId != R.id.action_refresh_data) {
                        if (itemId != R.id.action_save) {
                            return false
                        }
                        // The host's binding must be a FragmentPlayerInfographicBinding, or the
                        // cast throws.
                        val zoomLayout = (fragment.requireBinding() as FragmentPlayerInfographicBinding).zoomLayout
                        // Saves the first child view of the zoom layout
                        val children = ChildViewIterator(zoomLayout, 1)
                        // If the zoom layout has no child, no image is generated, but the tap
                        // still counts as handled.
                        val view = (if (children.hasNext()) children.next() else null) as View?
                        if (view != null) {
                            val model = fragment.viewModel
                            val puuid = fragment.navArgs.puuid
                            // The image is named by the summoner's tagged name. It falls back to
                            // the raw puuid when summonerInfo or its taggedName is null.
                            model.generateImage(
                                view,
                                model.summonerInfo?.taggedName ?: puuid,
                                PlayerInfographicViewModel.UriResult.Reason.Save
                            )
                        }
                        return true
                    }
                    // Uses the same puuid, year and region the fragment was opened with, so a
                    // refresh never changes which player or season is shown.
                    fragment.viewModel.fetchPlayerStats(fragment.navArgs.puuid, fragment.navArgs.year, fragment.navArgs.region, true)
                    return true
                } else {
                    val data = fragment.viewModel.summaryEvent.data
                    val config = data?.config
                    // With no summary data or no config yet, the tap is consumed and no dialog
                    // opens.
                    if (config == null) {
                        return true
                    }
                    val dialog = PlayerInfographicConfigurationDialogFragment()
                    val bundle = Bundle()
                    // Picks the Bundle method from the config class's interfaces at runtime. A
                    // class that is neither Parcelable nor Serializable throws
                    // UnsupportedOperationException here. The dialog receives the value under the
                    // key "config".
                    if (Parcelable::class.java.isAssignableFrom(PlayerInfographicConfiguration::class.java)) {
                        bundle.putParcelable("config", config as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(PlayerInfographicConfiguration::class.java)) {
                            throw UnsupportedOperationException(PlayerInfographicConfiguration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                        bundle.putSerializable("config", config as Serializable)
                    }
                    dialog.arguments = bundle
                    // Shown through the fragment's child fragment manager rather than the
                    // activity's.
                    FragmentShower.show(dialog, fragment.childFragmentManager)
                    return true
                }
            }
            1 -> {
                if (item.itemId != R.id.action_retry) {
                    return false
                }
                val fragment = host as ImportGameFromSummonerFragment
                // The anchor is found in the whole activity's view tree by the retry action's id,
                // and the current region is passed so the menu starts from it.
                RegionMenu.showRegionMenu(
                    fragment.requireActivity().findViewById<View>(R.id.action_retry),
                    fragment.region,
                    { LambdaAdapter(fragment, 29).apply2(it) }
                )
                return true
            }
            // Any other menuIndex (the team composition) stands in
            // lol_composition/CompositionMenuHandler.kt, built with the composition.
            else -> return false
        }
        return false
    }
}
