package app.champion

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.encyclopedia.ChampionViewHolder
import app.encyclopedia.ClickDispatcher
import app.encyclopedia.IndexHolder
import app.encyclopedia.ItemViewHolder
import app.encyclopedia.TftChampionState
import app.ui.EmptyItemViewHolder
import common.loadImage
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.TftTraitInfoFragment
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.tft.TftUtil

/**
 * These must match the IndexHolder index values used in trait mode.
 */
private const val VIEW_TYPE_ITEM = 1
private const val VIEW_TYPE_CHAMPION = 2
private const val VIEW_TYPE_EMPTY = 3

/**
 * extra is the TftTraitInfo in trait mode. Built: the TFT trait page's mode; the skins list's mode
 * (ChampionSkinsFragment, its constructor and bind/create branches) comes back with that screen.
 */
class SkinAdapter private constructor(
    private val mode: Int,
    private val fragment: TftTraitInfoFragment,
    val context: Context,
    val items: ArrayList<Any>,
    private val extra: Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // TFT特性用
    constructor(
        fragment: TftTraitInfoFragment,
        context: Context,
        traits: ArrayList<Any>,
        traitInfo: TftTraitInfo
    ) : this(MODE_TFT_TRAIT, fragment, context, traits, traitInfo)

    companion object {
        private const val MODE_TFT_TRAIT = 1 // TFT特性
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * In trait mode, every item must be an IndexHolder whose index is one of the VIEW_TYPE_
     * constants, or onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return (items[position] as IndexHolder).index
    }

    override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
        // Every title row shows the single trait held in extra, not items[position]. Empty
        // rows get no binding.
        if (holder1 is ItemViewHolder) {
            val trait = extra as TftTraitInfo
            holder1.imageView.loadImage(trait)
            holder1.nameView.text = trait.name
            holder1.subtitleView.text = trait.getExpandedDesc()
        } else if (holder1 is ChampionViewHolder) {
            val championState = items[position] as TftChampionState
            val champion = championState.tftChampion
            val imageView = holder1.championImage
            imageView.loadImage(champion)
            imageView.setStrokeColor(
                ColorStateList.valueOf(
                    TftUtil.getTierColor(context, champion.cost)
                )
            )

            holder1.levelText.apply {
                TftUtil.styleCostView(this, champion.cost)
            }

            holder1.nameText.text = champion.name

            val traitFragment = fragment as TftTraitInfoFragment
            holder1.container.apply {
                TftUtil.populateTraitViews(
                    this@SkinAdapter.context,
                    this,
                    champion.traits.map { traitName ->
                        traitFragment.repository.getTraitByKey(traitName)
                    }.filterNotNull(),
                    traitFragment.lifecycleScope,
                    R.layout.view_trait_icon,
                    // A trait tapped on a champion's row opens that trait's page.
                    { trait ->
                        traitFragment.repository.getIdByKey(trait.key)?.let {
                            (traitFragment.requireParentFragment() as EncyclopediaFragment).openPage(it, EncyclopediaFragment.PageType.Tft, true)
                        }
                    },
                    null
                )
            }

            holder1.itemView.setOnClickListener(
                ClickDispatcher(
                    traitFragment,
                    5,
                    champion
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val view = inflater.inflate(
                    R.layout.list_item_title_subtitle,
                    parent,
                    false
                )
                ItemViewHolder(
                    view
                )
            }
            VIEW_TYPE_CHAMPION -> {
                val view = inflater.inflate(R.layout.list_item_champion_state, parent, false)
                ChampionViewHolder(view)
            }
            VIEW_TYPE_EMPTY -> {
                val view = inflater.inflate(R.layout.list_item_empty_tft, parent, false)
                EmptyItemViewHolder(view)
            }
            else -> throw RuntimeException("Unsupported view type $viewType")
        }
    }
}
