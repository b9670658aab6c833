package app.tft.traits

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChampionMasteriesBinding

/** A row of TraitAdapter. */
class TraitHolder(val binding: ChampionMasteriesBinding) : RecyclerView.ViewHolder(binding.card)
