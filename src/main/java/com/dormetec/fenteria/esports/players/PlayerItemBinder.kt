package com.dormetec.fenteria.esports.players

import androidx.recyclerview.widget.G0_2
import app.callbacks.ClickDispatcher
import coil.load
import databinding.ItemPlayerBinding

class PlayerItemBinder(private val adapter: EsportsPlayersFragment.EsportsPlayersAdapter) :
    (EsportsPlayersFragment.Item.PlayerItem, ItemPlayerBinding, G0_2) -> Unit {
    override fun invoke(
        item: EsportsPlayersFragment.Item.PlayerItem,
        binding: ItemPlayerBinding,
        holder: G0_2
    ) {
        // Only the first listed team is shown; an empty team list leaves team null.
        val team = item.teams.firstOrNull()

        binding.nameText.text = item.name
        binding.fullNameText.text = item.fullName

        binding.image.load(item.image)

        binding.teamImage.apply {
            if (team != null) {
                load(team.image)
            }
            else {
                // Cleared explicitly so a rebound row never keeps the previous player's team logo.
                load(null as Any?)
            }
        }

        binding.root.apply {
            setOnClickListener(ClickDispatcher(adapter, 29, item))
            setOnLongClickListener(PlayerItemLongClickListener(item))
        }
    }
}
