/*
 * Shows one perk as a RecyclerView list: a header row with the perk's icon, name and formatted
 * description, a divider, and then champion stat rows, a loading row, an error row or an empty
 * row. The caller sets entries, loading and error, then calls rebuildRows, which diffs against the
 * previous rows and dispatches the changes. Row types map to layout ids, and onCreateViewHolder
 * uses those ids to choose each holder; onBindViewHolder casts the holder back by row type. The
 * header builds the description through a formatter, an HTML parse and icon-tag replacement, and
 * it caches the perk's custom variables on the perk.
 */
package com.dormetec.fenteria.encyclopedia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import views.ViewLookup
import app.ui3.BindingViewHolder
import common.loadImage
import common.loadPerkIcon
import app.ui.binding.PerkItemBinding
import app.build.DescriptionFormatter
import app.build.IconSpanner
import app.itemdesc.ColorTagHandler
import app.encyclopedia.ChampionPerkStat
import app.encyclopedia.ClickDispatcher
import app.encyclopedia.EmptyClickListener
import app.encyclopedia.LoadErrorState
import app.encyclopedia.LoadingRoleViewHolder
import app.encyclopedia.LoadingTraitViewHolder
import app.encyclopedia.PerkDividerItem
import app.encyclopedia.PerkEmptyItem
import app.encyclopedia.PerkHeaderItem
import listing.PerkHeaderViewHolder
import app.encyclopedia.PerkItem
import app.encyclopedia.PerkListItem
import app.encyclopedia.PerkLoadingItem
import app.perks.Perk
import app.settings.ClickActionHandler
import app.image.ImageUtils
import app.tft.traits.TraitDiffCallback
import app.ui.EmptyItemViewHolder

import com.dormetec.fenteria.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator

import java.util.HashMap

internal class PerksInfoAdapter(private val fragment: PerksInfoFragment, private val context: Context, private val perk: Perk?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Errors encountered while loading
     */
    var error: Throwable? = null

    /**
     * Checked only when entries is empty; stat rows win over loading, and loading wins over error.
     */
    var loading = false

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The list of items that we are displaying
     */
    @JvmField internal var rows: List<PerkListItem> = emptyList()
    /**
     * Stats to show as champion rows; rebuildRows drops entries whose id the champion library
     * cannot resolve.
     */
    var entries: List<ChampionPerkStat> = emptyList()

    init {
        rebuildRows()
    }

    /**
     * Unlike items, every perk, including a null one, gets a divider and a body row. Example: no
     * entries, not loading, error set → [PerkHeaderItem, PerkDividerItem, LoadErrorState]. If
     * entries exist but none resolve, only header and divider remain.
     */
    fun rebuildRows() {
        val oldItems: List<PerkListItem> = rows
        val newItems: MutableList<PerkListItem> = ArrayList()

        // A local copy lets the nullable property be smart-cast when it is passed to
        // LoadErrorState.
        val error = this.error
        newItems.add(PerkHeaderItem)
        if (entries.isNotEmpty()) {
            newItems.add(PerkDividerItem)
            newItems.addAll(entries.mapNotNull {
                if (fragment.championLibrary.getChampionById(it.id) != null) {
                    PerkItem(it)
                } else {
                    null
                }
            })
        } else if (loading) {
            newItems.add(PerkDividerItem)
            newItems.add(PerkLoadingItem)
        } else if (error != null) {
            newItems.add(PerkDividerItem)
            newItems.add(LoadErrorState(error))
        } else {
            newItems.add(PerkDividerItem)
            newItems.add(PerkEmptyItem)
        }
        // The diff is taken before rows changes; rows is replaced before dispatchUpdatesTo so the
        // fired callbacks see the new list.
        val diffResult = DiffUtil.calculateDiff(TraitDiffCallback(2, newItems, oldItems))
        rows = newItems
        diffResult.dispatchUpdatesTo(this)
        // The header is position 0 in every list built here, and this forces it to rebind whether
        // or not the diff changed it.
        notifyItemChanged(0, Unit)
    }

    override fun getItemCount() = rows.size

    /**
     * These layout ids are the view types that onCreateViewHolder inflates and matches on. With no
     * else, the cases must cover every PerkListItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when (rows[position]) {
            is PerkHeaderItem -> R.layout.item_trait
            is PerkLoadingItem -> R.layout.item_loading_trait
            is PerkDividerItem -> R.layout.item_perk_divider
            is PerkItem -> R.layout.item_perk_stat_champ
            is LoadErrorState -> R.layout.item_loading_error_trait
            is PerkEmptyItem -> R.layout.item_perk_empty
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = rows[position]
        val info = perk

        if (item is PerkHeaderItem) {
            val vh = holder as PerkHeaderViewHolder
            val content = vh.description
            val title = vh.title

            if (info != null) {
                vh.icon.loadPerkIcon(info)
                vh.icon.setOnClickListener(EmptyClickListener())
                title.text = info.name

                val context = context
                // The perk's custom variables are built once and cached on the perk
                var customVariables = info.customVariables
                if (customVariables == null) {
                    val id = info.id
                    // If addCustomVariables throws, the error is rethrown with the perk's id and
                    // name. The cache is left unset, so the next bind retries.
                    customVariables = HashMap()
                    try {
                        ImageUtils.addCustomVariables(context.resources, id, customVariables)
                    } catch (e: Exception) {
                        throw RuntimeException("Error adding custom variables. $id / ${info.name}", e)
                    }
                    info.customVariables = customVariables
                }
                // Pipeline: the formatter fills the description with the custom variables, the
                // result is parsed as HTML with ColorTagHandler handling colour tags, and the
                // spanned text is copied into a builder so IconSpanner can replace icon tags in
                // place.
                val descText = ImageUtils.fromHtml(
                    DescriptionFormatter.formatDescription(
                        context,
                        info.description,
                        customVariables,
                        false,
                        info.name
                    ).text,
                    null,
                    ColorTagHandler(context)
                )

                val builder = ImageUtils.toSpannableBuilder(descText)
                IconSpanner.replaceIconTags(context, builder)
                content.text = builder
            } else {
                // With no perk, the description is cleared and a not-found title is shown; the
                // icon is left as it was.
                content.text = ""
                title.setText(R.string.item_not_found)
            }
        } else if (item is PerkItem) {
            // An unchecked cast; only BindingViewHolder is verified at runtime because the type
            // argument is erased.
            val binding = (holder as BindingViewHolder<PerkItemBinding>).binding
            val championLibrary = fragment.championLibrary

            val champ = championLibrary.getChampionById(item.stat.id)
            binding.imageView.loadImage(champ)
            binding.name.text = champ?.name

            with(binding.progress) {
                max = 100
                // Scaled by 100 and truncated for a max of 100: 0.425 → 42.
                progress = (item.stat.progress * 100).toInt()
            }

            binding.root.setOnClickListener(ClickDispatcher(fragment, 3, item))
        } else if (item is PerkLoadingItem) {
            val binding = (holder as LoadingTraitViewHolder).loadingView
            binding.showLoading()
        } else if (item is LoadErrorState) {
            // This holder class matches what onCreateViewHolder makes for
            // item_loading_error_trait.
            val binding = (holder as LoadingRoleViewHolder).loadingView
            binding.showError(item.error)
            val id = info?.id
            if (id != null) {
                binding.setOnRefreshClickListener(ClickActionHandler(fragment, 8, id))
            } else {
                // Replaces any refresh listener left on a reused holder when there is no perk id
                // to reload.
                binding.setOnRefreshClickListener {}
            }
        }
    }

    /**
     * viewType is the layout id from getItemViewType, inflated unattached because RecyclerView
     * adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_trait -> {
                PerkHeaderViewHolder(view)
            }
            R.layout.item_loading_trait -> {
                LoadingTraitViewHolder(view)
            }
            R.layout.item_loading_error_trait -> {
                LoadingRoleViewHolder(view)
            }
            R.layout.item_perk_divider -> {
                EmptyItemViewHolder(view)
            }
            R.layout.item_perk_stat_champ -> {
                // Looks up each view of the champion row, reporting the first one that is missing
                var missingId = R.id.image_view
                val imageView = ViewLookup.findChildViewById<ShapeableImageView>(view, R.id.image_view)
                if (imageView != null) {
                    missingId = R.id.name
                    val name = ViewLookup.findChildViewById<TextView>(view, R.id.name)
                    if (name != null) {
                        missingId = R.id.progress
                        val progress = ViewLookup.findChildViewById<CircularProgressIndicator>(view, R.id.progress)
                        if (progress != null) {
                            // missingId tracks the lookup in progress, so the exception below
                            // names the first view that was missing. The root must be a
                            // LinearLayout.
                            return BindingViewHolder<PerkItemBinding>(PerkItemBinding(view as LinearLayout, imageView, name, progress))
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
            R.layout.item_perk_empty -> {
                EmptyItemViewHolder(view)
            }
            else -> {
                // Reached only for a view type that getItemViewType never returns.
                throw RuntimeException("Unsupported view type: $viewType")
            }
        }
    }

    /**
     * Restores the progress indicator's visibility on recycled stat rows, because onBindViewHolder
     * does not set it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (val binding = (holder as? BindingViewHolder<*>)?.binding) {
            is PerkItemBinding -> {
                binding.progress.visibility = View.VISIBLE
            }
        }
    }
}
