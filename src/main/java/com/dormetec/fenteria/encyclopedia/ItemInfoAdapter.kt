/*
 * Shows one item as a RecyclerView list: a header row with the item's image, name, prices, recipe
 * components and recipe tree, then, for a non-stackable item, a divider and either champion stat
 * rows, a loading row, an error row or an empty row. The caller sets entries, loading and error,
 * then calls rebuildRows, which diffs the old and new row lists and pushes the changes to the
 * adapter. getItemViewType returns a layout id per row. onCreateViewHolder inflates that id and
 * picks the matching holder, and onBindViewHolder casts the holder back by row type. A null item
 * turns the header into a not-found view with a web search link built from the fragment's
 * "arg_hint" argument.
 */
package com.dormetec.fenteria.encyclopedia

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import views.ViewLookup
import app.callbacks.ClickDispatcher2
import app.ui3.BindingViewHolder
import common.fromHtml
import common.loadImage
import app.ui.binding.ItemLoadingBinding
import app.ui.binding.RecipeRowBinding
import app.items.ItemInfo
import app.encyclopedia.ChampionItem
import app.encyclopedia.ChampionItemStat
import app.encyclopedia.ClickDispatcher
import app.encyclopedia.DividerItem
import app.encyclopedia.EmptyClickListener
import app.encyclopedia.EmptyItem
import app.encyclopedia.HeaderItem
import app.encyclopedia.ItemLinkClickListener
import app.encyclopedia.ListItem
import app.encyclopedia.LoadErrorResult
import app.encyclopedia.LoadingChampionViewHolder
import app.encyclopedia.LoadingItem
import app.encyclopedia.LoadingItemViewHolder
import app.encyclopedia.RecipeHeaderViewHolder
import app.settings.ClickActionHandler
import app.tft.traits.TraitDiffCallback
import app.ui.EmptyItemViewHolder
import colors.ContextColors

import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.RecipeTree
import com.dormetec.fenteria.view.SquareImageView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal class ItemInfoAdapter(private val fragment: ItemInfoFragment, private val context: Context, private val item: ItemInfo?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Errors encountered while loading
     */
    var error: Throwable? = null

    /**
     * Checked only when entries is empty, so stat rows win over loading, and loading wins over
     * error.
     */
    var loading = false

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The list of items that we are displaying
     */
    @JvmField internal var rows: List<ListItem> = emptyList()
    /**
     * Stats to show as champion rows; rebuildRows drops any entry whose id the fragment's champion
     * library cannot resolve.
     */
    var entries: List<ChampionItemStat> = emptyList()

    init {
        // rows starts empty, so this first diff reports every built row as an insertion.
        rebuildRows()
    }

    /**
     * Row order is header, then divider plus one body state. Example: entries empty, loading true
     * → [HeaderItem, DividerItem, LoadingItem]. For a null or stackable item the list is only
     * [HeaderItem]. Nothing here reads the flags again, so changes to entries, loading or error
     * stay invisible until this is called.
     */
    fun rebuildRows() {
        val oldItems: List<ListItem> = rows
        val newItems: MutableList<ListItem> = ArrayList()

        // Copied into a local because a mutable property cannot be smart-cast; this lets
        // LoadErrorResult take it as non-null.
        val error = this.error
        newItems.add(HeaderItem)
        if (item != null && !item.isStackable) {
            if (entries.isNotEmpty()) {
                newItems.add(DividerItem)
                // If no entry resolves to a champion, the list ends at the divider with no body
                // row.
                newItems.addAll(entries.mapNotNull {
                    if (fragment.championLibrary.getChampionById(it.id) != null) {
                        ChampionItem(it)
                    } else {
                        null
                    }
                })
            } else if (loading) {
                newItems.add(DividerItem)
                newItems.add(LoadingItem)
            } else if (error != null) {
                newItems.add(DividerItem)
                newItems.add(LoadErrorResult(error))
            } else {
                newItems.add(DividerItem)
                newItems.add(EmptyItem)
            }
        }
        // The diff is computed before rows is replaced. rows is then assigned before
        // dispatchUpdatesTo, so the insert, remove and change callbacks it fires read the new
        // list.
        val diffResult = DiffUtil.calculateDiff(TraitDiffCallback(1, newItems, oldItems))
        rows = newItems
        diffResult.dispatchUpdatesTo(this)
        // Position 0 is the header in every list built above; this rebinds it even when the diff
        // reports it unchanged.
        notifyItemChanged(0, Unit)
    }

    override fun getItemCount() = rows.size

    /**
     * The layout resource id doubles as the view type, which is why onCreateViewHolder can inflate
     * viewType directly. The when has no else, so these six cases must cover every ListItem for it
     * to compile.
     */
    override fun getItemViewType(position: Int): Int {
        return when (rows[position]) {
            is HeaderItem -> R.layout.item_recipe_header
            is LoadingItem -> R.layout.item_loading_champ
            is DividerItem -> R.layout.item_divider
            is ChampionItem -> R.layout.item_champ
            is LoadErrorResult -> R.layout.item_loading_error
            is EmptyItem -> R.layout.item_empty
        }
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder made for the same layout,
     * so a mismatch would throw ClassCastException. Divider and empty rows have no branch and are
     * not bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = rows[position]
        // The local name item now holds the row, so the adapter's ItemInfo is read through this
        // and copied into a local so it can be smart-cast.
        val info = this.item

        if (item is HeaderItem) {
            val vh = holder as RecipeHeaderViewHolder
            val header = vh.binding
            if (info != null) {
                header.image.setOnClickListener(EmptyClickListener())
                header.image.setBackgroundResource(R.drawable.bg_item)
                header.image.loadImage(info)

                // Subtitle example: the total and base gold text, then a space, then the sell
                // price text.
                val unstackablePrice = fragment.getString(R.string.total_gold_2, info.totalGold, info.baseGold)
                val price = "$unstackablePrice ${fragment.getString(R.string.sell_price, info.price)}"
                // Mythic is tested before epic, so an item that matches both gets the mythic
                // colour.
                if (info.isMythic()) {
                    header.title.setTextColor(ContextColors.getColor(context, R.color.mythic_item_name))
                } else if (info.isEpic()) {
                    header.title.setTextColor(ContextColors.getColor(context, R.color.epic_item_name))
                } else {
                    header.title.setTextColor(ContextColors.getColor(context, R.color.base_item_name))
                }

                header.title.text = info.getNameText(context)

                header.subtitle.text = price
                header.title.setOnClickListener(ClickDispatcher2(info, 29))
                header.description.text = info.getDescriptionText(context)
                // Counts only the components that resolved in the item library; when none did,
                // both the components label and its list are hidden.
                var count = 0
                with(header.components as LinearLayout) {
                    // The header holder is rebound after every rebuildRows, so old component views
                    // must be cleared or each bind would append duplicates.
                    removeAllViews()
                    info.recipeA.forEach { itemId ->
                        val library = fragment.itemLibrary
                        val item2 = library.getItem(itemId)
                        if (item2 != null) {
                            val v = inflater.inflate(R.layout.item_recipe_part, this, false)
                            val image = v.findViewById<ImageView>(R.id.image)
                            val name = v.findViewById<TextView>(R.id.name)

                            image.loadImage(item2)
                            name.text = item2.getNameText(context)
                            v.setOnClickListener(ItemLinkClickListener(fragment, item2, 1))
                            addView(v)
                            count++
                        } else {
                            // The new Exception adds a stack trace to the log; the unknown id is
                            // skipped and does not raise count.
                            Log.e("ItemInfoFragment", "Cannot find item with id: $itemId", Exception())
                        }
                    }
                    if (count == 0) {
                        header.componentsLabel.visibility = View.GONE
                        visibility = View.GONE
                    }
                }

                // When recipeB is empty, the tree and its label are hidden. Otherwise the tree is
                // cleared and rebuilt by the fragment, with 0 passed as the last argument.
                if (info.recipeB.isEmpty()) {
                    header.recipeTreeLabel.visibility = View.GONE
                    header.recipeTree.visibility = View.GONE
                } else {
                    header.recipeTreeLabel.visibility = View.VISIBLE

                    with(header.recipeTree as RecipeTree) {
                        removeAllViews()
                        fragment.addRecipeViews(this, info, 0)
                    }
                }

                if (info.isStackable) {
                    header.specialChampionCard.visibility = View.VISIBLE

                    // requireNotNull throws IllegalArgumentException if the champion library has
                    // no entry for 516.
                    val champ = requireNotNull(fragment.championLibrary.getChampionById(516))
                    header.specialChampionImage.loadImage(champ)
                    header.specialChampionCard.setOnClickListener(ClickDispatcher(fragment, 1, champ))
                } else {
                    header.specialChampionCard.visibility = View.GONE
                }
            } else {
                // Not-found branch: the subtitle becomes a search link only when the fragment was
                // given an "arg_hint" argument.
                val hint: String? = fragment.requireArguments().getString("arg_hint")
                var text: String? = null

                if (hint != null) {
                    var searchQuery = "league of legends item $hint"

                    try {
                        // URLEncoder turns spaces into '+' and escapes other reserved characters.
                        // Example: hint "Iron Sword" → "league+of+legends+item+Iron+Sword". The
                        // catch only swaps spaces, as a fallback.
                        searchQuery = URLEncoder.encode(searchQuery, "UTF-8")
                    } catch (ignored: UnsupportedEncodingException) {
                        searchQuery = searchQuery.replace(" ", "+")
                    }

                    text = "<a href='https://www.google.com/search?q=$searchQuery'>${fragment.getString(R.string.search_for_item_s)}</a>"
                }

                if (text != null) {
                    with(header.subtitle) {
                        isClickable = true
                        // LinkMovementMethod makes the anchor in the HTML text tappable; without
                        // it the link would render but not respond.
                        movementMethod = LinkMovementMethod.getInstance()
                        setText(text.fromHtml())
                    }
                } else {
                    header.subtitle.text = ""
                }

                // Hides every part of the header except the title and subtitle, so the row shows
                // only the not-found message and the optional link.
                header.title.setText(R.string.item_not_found)
                header.image.visibility = View.GONE
                header.componentsLabel.visibility = View.GONE
                header.components.visibility = View.GONE
                header.title.visibility = View.VISIBLE
                header.recipeTreeLabel.visibility = View.GONE
                header.recipeTree.visibility = View.GONE
                header.specialChampionCard.visibility = View.GONE
            }
        } else if (item is ChampionItem) {
            // The type argument is erased at runtime, so only BindingViewHolder itself is checked
            // by this cast.
            val vh = holder as BindingViewHolder<ItemLoadingBinding>
            val binding = vh.binding

            val champ = fragment.championLibrary.getChampionById(item.stat.id)
            // The champion lookup can return null here, since ChampionItem stores the stat, not
            // the resolved champion.
            binding.imageView.loadImage(champ)
            binding.name.text = champ?.name

            with(binding.progress) {
                max = 100
                // The indicator's max is 100, so the stat's progress is scaled by 100 and
                // truncated toward zero: 0.425 → 42.
                progress = (item.stat.progress * 100).toInt()
            }

            binding.root.setOnClickListener(ClickDispatcher(fragment, 2, item))
        } else if (item is LoadingItem) {
            val binding = (holder as LoadingChampionViewHolder).loadingView
            binding.showLoading()
        } else if (item is LoadErrorResult) {
            val binding = (holder as LoadingItemViewHolder).loadingView
            binding.showError(item.error)
            val id = info?.id
            if (id != null) {
                // With no item there is no id to reload. The empty lambda still replaces any
                // listener left on a reused holder.
                binding.setOnRefreshClickListener(ClickActionHandler(fragment, 7, id))
            } else {
                binding.setOnRefreshClickListener {}
            }
        }
    }

    /**
     * The root is inflated without attaching, because RecyclerView attaches holder views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_recipe_header -> {
                // Looks up each view of the header, reporting the first one that is missing
                var missingId = R.id.barrier
                if (ViewLookup.findChildViewById<Barrier>(view, R.id.barrier) != null) {
                    missingId = R.id.description
                    val description = ViewLookup.findChildViewById<TextView>(view, R.id.description)
                    if (description != null) {
                        missingId = R.id.components_label
                        val componentsLabel = ViewLookup.findChildViewById<TextView>(view, R.id.components_label)
                        if (componentsLabel != null) {
                            missingId = R.id.components
                            val components = ViewLookup.findChildViewById<LinearLayout>(view, R.id.components)
                            if (components != null) {
                                missingId = R.id.image
                                val image = ViewLookup.findChildViewById<ImageView>(view, R.id.image)
                                if (image != null) {
                                    missingId = R.id.special_champion_image
                                    val specialChampionImage = ViewLookup.findChildViewById<SquareImageView>(view, R.id.special_champion_image)
                                    if (specialChampionImage != null) {
                                        missingId = R.id.special_champion_card
                                        val specialChampionCard = ViewLookup.findChildViewById<MaterialCardView>(view, R.id.special_champion_card)
                                        if (specialChampionCard != null) {
                                            missingId = R.id.recipe_tree
                                            val recipeTree = ViewLookup.findChildViewById<RecipeTree>(view, R.id.recipe_tree)
                                            if (recipeTree != null) {
                                                missingId = R.id.recipe_tree_label
                                                val recipeTreeLabel = ViewLookup.findChildViewById<TextView>(view, R.id.recipe_tree_label)
                                                if (recipeTreeLabel != null) {
                                                    missingId = R.id.subtitle
                                                    val subtitle = ViewLookup.findChildViewById<TextView>(view, R.id.subtitle)
                                                    if (subtitle != null) {
                                                        missingId = R.id.title
                                                        val title = ViewLookup.findChildViewById<TextView>(view, R.id.title)
                                                        if (title != null) {
                                                            // The layout root must be a ConstraintLayout, or
                                                            // this cast throws ClassCastException.
                                                            return RecipeHeaderViewHolder(RecipeRowBinding(view as ConstraintLayout, description,
                                                                    componentsLabel, components, image, specialChampionImage, specialChampionCard,
                                                                    recipeTree, recipeTreeLabel, subtitle, title))
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // missingId holds the id of the lookup that failed, because it is set just before
                // each lookup.
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
            R.layout.item_loading_champ -> {
                // The loading and error layouts use different holder classes; onBindViewHolder
                // casts to exactly these.
                LoadingChampionViewHolder(view)
            }
            R.layout.item_loading_error -> {
                LoadingItemViewHolder(view)
            }
            R.layout.item_divider -> {
                // Divider and empty rows share a holder type that onBindViewHolder never binds.
                EmptyItemViewHolder(view)
            }
            R.layout.item_champ -> {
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
                            // The layout root must be a LinearLayout to satisfy this cast.
                            return BindingViewHolder<ItemLoadingBinding>(ItemLoadingBinding(view as LinearLayout, imageView, name, progress))
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
            R.layout.item_empty -> {
                EmptyItemViewHolder(view)
            }
            else -> {
                // Reached only for a view type that getItemViewType never returns.
                throw RuntimeException("Unsupported view type: $viewType")
            }
        }
    }

    /**
     * Champion rows get their progress indicator made visible again when recycled.
     * onBindViewHolder does not set this visibility, so a reused row starts visible.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (val binding = (holder as? BindingViewHolder<*>)?.binding) {
            is ItemLoadingBinding -> {
                binding.progress.visibility = View.VISIBLE
            }
        }
    }
}
