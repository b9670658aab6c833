/*
 * Shows a list of names as profile image cards and marks the card whose name equals selectedName.
 * The init block registers the ProfileImageItem card binding with adapterHelper and then submits
 * the first list. After that, every RecyclerView callback asks adapterHelper, so count, view type
 * and binding all follow the last list passed to submitList and not the raw items. Setting
 * selectedName alone changes nothing on screen; rebuildItems has to be called again to submit a
 * fresh list.
 */
package com.dormetec.fenteria.player.infographic.configuration

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import adapters.AdapterHelper
import app.champion.splash.ProfileImageItem
import colors.ColorUtils
import app.infographic.DiffComparator
import app.infographic.ViewHolderBinder
import app.ui.binding.ProfileImageCardBinding

import com.dormetec.fenteria.R

class ProfileAdapter(
    val context: Context,
    val items: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val adapterHelper = AdapterHelper<Any>(
        DiffComparator(2),
        DiffComparator(18)
    )

    val primaryColor = ColorUtils.resolveColor(context, R.color.red)
    val secondaryColor = ColorUtils.resolveColor(context, R.color.gray)

    /**
     * Matched by equality against each name, so null marks no card, because the names are non-null
     * Strings.
     */
    var selectedName: String? = null

    init {
        adapterHelper.register(
            ProfileImageItem::class,
            ProfileImageCardBinding::class,
            ProfileImageCardBinding::inflate,
            ViewHolderBinder(this, 2),
            null
        )
        // Runs after register, so the first submitted list already has its card type registered.
        rebuildItems()
    }

    fun rebuildItems() {
        // For items ["Ahri", "Zed"] with selectedName "Zed", this yields (Ahri, false) and (Zed,
        // true); duplicate names would all be marked.
        val profileImageItems = items.map { name ->
            val isSelected = selectedName == name
            ProfileImageItem(name, isSelected)
        }

        adapterHelper.submitList(profileImageItems, this, null)
    }

    override fun getItemCount(): Int {
        return adapterHelper.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // The view type comes from the item adapterHelper holds at this position, not from items.
        return adapterHelper.getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterHelper.bindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterHelper.createViewHolder(parent, viewType)
    }
}
