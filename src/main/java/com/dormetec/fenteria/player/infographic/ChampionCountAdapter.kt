/*
 * Fills a list of champion counts through AdapterHelper. One registered row type inflates the
 * pentakill item binding and fills its icon, name and count, and the three adapter methods only
 * delegate to the helper. The counts are handed over once at construction, and the class offers no
 * way to replace them.
 */
package com.dormetec.fenteria.player.infographic

import adapters.AdapterHelper
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.infographic.ChampionCount
import app.ui.binding.EsportsPlayerInfographicPentakillChampionItemBinding
import com.dormetec.fenteria.R
import common.ChampionImageLoader

/** A fixed grid of champions, each with its count (the infographics' pentakills). */
class ChampionCountAdapter(private val context: Context, counts: List<ChampionCount>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The two lambdas give AdapterHelper an identity (===) comparison and an equality (==)
     * comparison of counts.
     */
    private val helper = AdapterHelper<ChampionCount>({ a, b -> a === b }, { a, b -> a == b }).apply {
        register(
            ChampionCount::class,
            EsportsPlayerInfographicPentakillChampionItemBinding::class,
            EsportsPlayerInfographicPentakillChampionItemBinding::inflate,
            { item: ChampionCount, b: EsportsPlayerInfographicPentakillChampionItemBinding, _: RecyclerView.ViewHolder ->
                ChampionImageLoader.loadChampionImage(b.icon, item.champion) {}
                // A null champion shows the unknown string, while the image loader is still called
                // with that null champion.
                b.championNameTv.text = item.champion?.name ?: context.getString(R.string.unknown)
                b.occurrencesTv.text = item.count.toString()
            },
            null
        )
        setItems(counts, this@ChampionCountAdapter, null)
    }

    override fun getItemCount(): Int = helper.getItemCount()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = helper.onBindViewHolder(holder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = helper.onCreateViewHolder(parent, viewType)
}
