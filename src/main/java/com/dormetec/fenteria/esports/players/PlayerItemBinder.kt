/*
 * Binds one row of the esports players list by copying a PlayerItem's name, full name, portrait
 * and first team logo into the view binding. It also wires the row's clicks: a tap goes back to
 * the adapter through notifyPlayerSelected, and a long press is handled by
 * PlayerItemLongClickListener.
 */
package com.dormetec.fenteria.esports.players

import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dormetec.fenteria.databinding.EsportsPlayerItemBinding

class PlayerItemBinder(private val adapter: EsportsPlayersFragment.EsportsPlayersAdapter) :
    (EsportsPlayersFragment.Item.PlayerItem, EsportsPlayerItemBinding, RecyclerView.ViewHolder) -> Unit {
    override fun invoke(
        item: EsportsPlayersFragment.Item.PlayerItem,
        binding: EsportsPlayerItemBinding,
        holder: RecyclerView.ViewHolder
    ) {
        // Only the first team is shown; a player with no teams gets null here.
        val team = item.teams.firstOrNull()

        binding.nameText.text = item.name
        binding.fullNameText.text = item.fullName

        binding.image.load(item.image)

        binding.teamImage.apply {
            if (team != null) {
                load(team.image)
            }
            else {
                // Loading null instead of skipping the call keeps a recycled row from keeping the
                // previous player's team logo.
                load(null as Any?)
            }
        }

        binding.root.apply {
            setOnClickListener { adapter.notifyPlayerSelected(item) }
            setOnLongClickListener(PlayerItemLongClickListener(item))
        }
    }
}
