/*
 * Lists a tooltip's rows in a RecyclerView: a loading header, level/value rows, a description
 * summary and dividers. An AdapterHelper maps each row class to a binding factory and a bind step,
 * and the adapter overrides only forward to it. The rows change through submit, which hands a
 * whole list to the helper.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import adapters.AdapterHelper

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.items.ItemDatabase

import app.encyclopedia.ui.DescriptionVariableSummaryItem
import app.encyclopedia.ui.EmptySummaryItem
import app.encyclopedia.ui.LevelValue
import app.encyclopedia.ui.LevelValueItem
import app.encyclopedia.ui.LoadingSummaryItem

import com.dormetec.fenteria.databinding.DividerItemBinding
import com.dormetec.fenteria.databinding.SkillTooltipDescriptionSummaryItemBinding
import com.dormetec.fenteria.databinding.SkillTooltipHeaderItemBinding
import com.dormetec.fenteria.databinding.SkillTooltipLevelValueItemBinding

class ItemInfoAdapter(c1: Context, itemLibrary: ItemDatabase) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context = c1
    val itemLibrary = itemLibrary
    val adapterHelper: AdapterHelper<LevelValue>

    init {
        adapterHelper = AdapterHelper<LevelValue>(null, null).apply {
            // The loading header and the divider bind nothing, so they show their layouts as
            // inflated.
            register(
                LoadingSummaryItem::class,
                SkillTooltipHeaderItemBinding::class,
                HeaderBindingFactory,
                { _, _, _ -> },
                null,
            )
            // Shading follows the item's isEven flag, not its position, so the list passed to
            // submit decides the striping; shaded rows get alpha 0.8.
            register(
                LevelValueItem::class,
                SkillTooltipLevelValueItemBinding::class,
                LevelValueBindingFactory,
                { item, binding, _ ->
                    binding.firstText.text = item.level.toString()
                    binding.secondText.text = item.scaling
                    // Every other row is shaded so the values read across.
                    binding.root.alpha = if (item.isEven) 0.8f else 1f
                },
                null,
            )
            register(
                DescriptionVariableSummaryItem::class,
                SkillTooltipDescriptionSummaryItemBinding::class,
                SummaryItemBindingFactory,
                { item, binding, _ -> binding.textView.text = item.summary },
                null,
            )
            register(
                EmptySummaryItem::class,
                DividerItemBinding::class,
                DividerBindingFactory,
                { _, _, _ -> },
                null,
            )
        }
    }

    override fun getItemCount(): Int {
        return adapterHelper.itemCount()
    }

    override fun getItemViewType(position: Int): Int {
        return adapterHelper.typeAt(position).viewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        adapterHelper.bind(viewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterHelper.createViewHolder(parent, viewType)
    }

    /** Shows the given rows. */
    fun submit(items: List<LevelValue>) {
        // Hands the complete list to the helper along with this adapter, the same call
        // ChampionInfoHost makes after building all its rows.
        adapterHelper.commitData(items, this, null)
    }
}
