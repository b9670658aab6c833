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
import androidx.core.view.MenuProvider as LifecycleListener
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
 * Kind 1 of the first commit's app.infographic.MenuItemHandler, the import-a-game screen's region
 * menu (ImportGameFromSummonerFragment, not built yet), split out unchanged; kind 0 (the player
 * infographic) stays there and the team composition's kinds stand in
 * lol_composition/CompositionMenuHandler.
 */
internal class MenuItemHandlerOtherCases(private val host: app.ui2.BaseBindingFragment2<*>, private val menuIndex: Int) : LifecycleListener {

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        when (menuIndex) {
            1 -> inflater.inflate(R.menu.summoner_menu, menu)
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
        }
        return false
    }
}
