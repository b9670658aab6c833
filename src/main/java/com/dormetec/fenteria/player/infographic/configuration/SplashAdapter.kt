/*
 * Shows champion skin splash cards and marks the one whose image source equals selectedImage. It
 * works like a sibling adapter for names: init registers the ChampionSplashItem card binding with
 * adapterHelper and submits a first list. Each RecyclerView callback then delegates to
 * adapterHelper. Here context is a plain constructor parameter, used only to resolve the two
 * colors while the object is built. A new selection shows up only after rebuildItems runs again.
 */
package com.dormetec.fenteria.player.infographic.configuration

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import adapters.AdapterHelper
import app.champion.splash.ChampionSkinData
import app.champion.splash.ChampionSplashItem
import colors.ColorUtils
import app.infographic.DiffComparator
import app.infographic.ViewHolderBinder
import app.ui.binding.ChampionSplashCardBinding

import com.dormetec.fenteria.R
import com.dormetec.fenteria.util.ImageSource

class SplashAdapter(
    context: Context,
    val items: List<ChampionSkinData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val adapterHelper = AdapterHelper<Any>(
        DiffComparator(3),
        DiffComparator(18)
    )

    val primaryColor = ColorUtils.resolveColor(context, R.color.red)
    val secondaryColor = ColorUtils.resolveColor(context, R.color.gray)

    /**
     * Compared with each entry's imageSource using equals, so two entries sharing an equal source
     * are both marked.
     */
    var selectedImage: ImageSource? = null

    init {
        adapterHelper.register(
            ChampionSplashItem::class,
            ChampionSplashCardBinding::class,
            ChampionSplashCardBinding::inflate,
            ViewHolderBinder(this, 3),
            null
        )
        // Called after register, so the first list is submitted once its item type is known to the
        // helper.
        rebuildItems()
    }

    fun rebuildItems() {
        // Each skin becomes one card carrying only the skin id, its image source and the selection
        // flag, in the same order as items.
        val splashItems = items.map { splashData ->
            val isSelected = splashData.imageSource == selectedImage
            ChampionSplashItem(
                skinId = splashData.skin.id,
                imageSource = splashData.imageSource,
                isSelected = isSelected
            )
        }

        // Replaces the helper's whole list; an empty items list submits an empty list and the
        // adapter then reports zero items.
        adapterHelper.submitList(splashItems, this, null)
    }

    override fun getItemCount(): Int {
        return adapterHelper.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        return adapterHelper.getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterHelper.bindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterHelper.createViewHolder(parent, viewType)
    }
}
