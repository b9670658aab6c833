/*
 * Shows a list of ChampionCount items in a RecyclerView. Item count, view-holder creation and
 * binding are all handed to one AdapterHelper, which is configured and filled during construction.
 */
package com.dormetec.fenteria.player.infographic

import adapters.AdapterHelper
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EsportsPlayerInfographicPentakillChampionItemBinding
import app.infographic.ChampionCount
import app.infographic.DiffComparator
import app.infographic.ViewHolderBinder

class GamesAdapter(val context: Context, games: ArrayList<ChampionCount>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The helper is set up and given the games list inside the initializer, so the overrides below
     * can use it right away. The constructor list is not kept as a field of this adapter.
     */
    private val helper = AdapterHelper<Any>(DiffComparator(0), DiffComparator(18)).apply {
        // Registers a single item type, mapping ChampionCount to the pentakill champion item
        // binding, which is created through its inflate function.
        register(
            ChampionCount::class,
            EsportsPlayerInfographicPentakillChampionItemBinding::class,
            EsportsPlayerInfographicPentakillChampionItemBinding::inflate,
            ViewHolderBinder(this@GamesAdapter, 0),
            null
        )
        setItems(games, this@GamesAdapter, null)
    }

    override fun getItemCount(): Int {
        return helper.getItemCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        helper.bindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return helper.createViewHolder(parent, viewType)
    }
}
