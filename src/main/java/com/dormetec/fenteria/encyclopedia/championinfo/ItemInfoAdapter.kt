package com.dormetec.fenteria.encyclopedia.championinfo

import adapters.AdapterHelper

import adaptercallbacks.AdapterBinders
import adaptercallbacks.AdapterCallbacks

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import binders.StaticBinders

import bindings.DescriptionVariableItemBinding
import bindings.DescriptionVariableNoteBinding
import bindings.DescriptionVariableSummaryBinding
import bindings.DescriptionVariableTitleBinding

import app.items.ItemDatabase

import listitems.DescriptionVariableItem
import listitems.DescriptionVariableNoteItem
import app.encyclopedia.ui.DescriptionVariableSummaryItem
import listitems.DescriptionVariableTitleItem

/**
 * Adapter for the description-variable list. Every call goes through adapterHelper, and the four
 * row classes registered below are the only ones it can bind.
 */
class ItemInfoAdapter(c1: Context, itemLibrary: ItemDatabase) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context = c1
    val itemLibrary = itemLibrary
    val adapterHelper: AdapterHelper

    init {
        // Maps each row class to its binding and binder. DescriptionVariableItem is the only one
        // whose binder receives this adapter; the other three use StaticBinders.
        adapterHelper = AdapterHelper(
            AdapterCallbacks(27),
            AdapterCallbacks(18),
        ).apply {
            register(
                DescriptionVariableTitleItem::class,
                DescriptionVariableTitleBinding::class,
                DescriptionVariableTitleBinding::inflate,
                StaticBinders(15),
                null,
            )
            register(
                DescriptionVariableItem::class,
                DescriptionVariableItemBinding::class,
                DescriptionVariableItemBinding::inflate,
                AdapterBinders(this@ItemInfoAdapter, 16),
                null,
            )
            register(
                DescriptionVariableSummaryItem::class,
                DescriptionVariableSummaryBinding::class,
                DescriptionVariableSummaryBinding::inflate,
                StaticBinders(16),
                null,
            )
            register(
                DescriptionVariableNoteItem::class,
                DescriptionVariableNoteBinding::class,
                DescriptionVariableNoteBinding::inflate,
                StaticBinders(17),
                null,
            )
        }
    }

    override fun getItemCount(): Int {
        return adapterHelper.count()
    }

    /**
     * The type comes from the row class's registration, so it matches what onCreateViewHolder
     * passes to create.
     */
    override fun getItemViewType(position: Int): Int {
        return adapterHelper.type(position).viewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        adapterHelper.bind(viewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterHelper.create(parent, viewType)
    }
}
