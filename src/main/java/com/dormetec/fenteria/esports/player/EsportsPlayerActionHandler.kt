/*
 * A callback with two modes, chosen by which constructor builds it. Built with a team map, it
 * treats its argument as a menu item and navigates to that team's page. Built with a player, it
 * treats its argument as a clicked View and reloads the player through the fragment's view model,
 * with refresh on.
 */
package com.dormetec.fenteria.esports.player

import androidx.navigation.fragment.findNavController
import android.view.View
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.esports.objs.toMatchTeamData
import navigation.NavigationUtils
import menu.MenuItemInfo

class EsportsPlayerActionHandler : (Any?) -> Any {
    constructor(map: LinkedHashMap<Int, EsportsTeam>, fragment: EsportsPlayerFragment) {
        id = 0
        this.fragment = fragment
        this.map = map
    }
    constructor(fragment: EsportsPlayerFragment, player: EsportsPlayer?) {
        id = 1
        this.fragment = fragment
        this.player = player
    }

    private lateinit var map: Map<Int, EsportsTeam>
    private var player: EsportsPlayer? = null

    lateinit var fragment: EsportsPlayerFragment

    /**
     * 0 means team-menu mode and 1 means reload mode; each constructor sets it once.
     */
    private val id : Int

    override fun invoke(arg: Any?): Any {
        if (id == 0) {
            val item = arg as MenuItemInfo
            // requireNotNull throws if the menu item's id has no team in the map; a team that
            // converts to null is skipped without navigating.
            val team = requireNotNull(map[item.id]).toMatchTeamData()

            team?.let {
                val nav = fragment.findNavController()
                val action =
                    EsportsPlayerFragmentDirections.ActionEsportsPlayerFragmentToEsportsTeamFragment(
                        it
                    )
                NavigationUtils.navigate(nav, action)
            }
            return Unit
        } else {
            // The cast only checks the type; the view itself is not used.
            arg as View

            fragment.viewModel.loadPlayer(fragment.args.id, player, true)
            return Unit
        }
    }
}
