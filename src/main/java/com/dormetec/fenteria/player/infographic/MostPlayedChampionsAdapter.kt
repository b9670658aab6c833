/*
 * Shows a fixed list of PlayedChampionStats in a RecyclerView, with each item drawn through
 * ChampionCardBinding. A single AdapterHelper does the work. It is set up and given the list while
 * the adapter is being constructed, and the count, view-holder creation and binding overrides all
 * forward to it unchanged.
 */
package com.dormetec.fenteria.player.infographic

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.infographic.PlayedChampionStats
import app.infographic.DiffComparator
import app.infographic.ViewHolderBinder
import app.ui.binding.ChampionCardBinding
import adapters.AdapterHelper

internal class MostPlayedChampionsAdapter(
    val context: Context,
    private val mostPlayedChampions: List<PlayedChampionStats>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built once per adapter. The constructor list is the only data this class hands it, so
     * showing different champions means building a new adapter.
     */
    private val adapterHelper = AdapterHelper<Any>(
        DiffComparator(1),
        DiffComparator(18)
    ).apply {
        register(
            PlayedChampionStats::class,
            ChampionCardBinding::class,
            ChampionCardBinding::inflate,
            ViewHolderBinder(this@MostPlayedChampionsAdapter, 1),
            null
        )
        // Runs after addType so PlayedChampionStats already has a binding when items are set.
        setItems(mostPlayedChampions, this@MostPlayedChampionsAdapter, null)
    }

    override fun getItemCount(): Int {
        return adapterHelper.getItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterHelper.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterHelper.onBindViewHolder(holder, position)
    }
}
