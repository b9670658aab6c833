/*
 * Shows a popup menu anchored to the tapped view and sends the standings, teams and players items
 * to the matching fragment methods.
 */
package com.dormetec.fenteria.esports

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.EsportsMatchesFragment.ScheduleItemsAdapter

internal class TitleMenuClickListener(
    private val adapter: ScheduleItemsAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The non-null assertion throws if the click arrives with a null view.
        val popup = PopupMenu(adapter.contextOf, v!!)
        popup.menuInflater.inflate(R.menu.menu_esports_title, popup.menu)
        // Every branch returns true, so every item click is reported as handled, even an unknown
        // one.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.standings -> {
                    adapter.fragment.showStandingsFragment()
                    true
                }
                R.id.teams -> {
                    adapter.fragment.showTeamsFragment()
                    true
                }
                R.id.players -> {
                    adapter.fragment.showPlayersFragment()
                    true
                }
                else -> true
            }
        }
        popup.show()
    }

}
