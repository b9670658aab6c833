/*
 * Opens a popup of summoner profile actions when the header's more button is clicked. Each click
 * inflates a new menu anchored to that button, removes the debug entry and shows it. The chosen
 * item is forwarded to the adapter's callback together with the view that received the original
 * click.
 */
package com.dormetec.fenteria.summoner_lookup

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.dormetec.fenteria.R

internal class HeaderMenuClickListener(
    private val holder: SummonerInfoAdapter.HeaderViewHolder,
    private val adapter: SummonerInfoAdapter
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val popupMenu = PopupMenu(adapter.context, holder.moreButton)
        popupMenu.menuInflater.inflate(R.menu.menu_summoner_profile, popupMenu.menu)
        popupMenu.menu.removeItem(R.id.summoner_debug)
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.champion_changes -> adapter.callback.onSectionClick(v)
                R.id.summoner_debug -> adapter.callback.onExtraClick(v)
            }
            // Returning true marks every menu item click as handled, including items with no
            // matching branch.
            true
        }
        popupMenu.show()
    }
}
