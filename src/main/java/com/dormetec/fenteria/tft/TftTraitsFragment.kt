/*
 * Shows a searchable list of traits, each with the champions that carry it, inside a tab fragment.
 * loadContent asks LibraryManager to load the TFT library, then loadTraits builds one TraitItem
 * per trait and hands the list to a new TraitsAdapter. The search item opens MainActivity's search
 * bar with textWatcher attached. Each text change reaches TraitsAdapter.setFilter, which rebuilds
 * the visible rows and applies them through DiffUtil. The adapter always shows trait rows sorted
 * by id, followed by one footer row.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.library.LibraryManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintRecyclerAltBinding
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.HexagonView
import org.apmem.tools.layouts.FlowLayout
import app.build.TftStaticDataRepository
import base.BackPressHandler
import app.ui4.ViewRecycler
import ui.ChampionIconLoader
import app.ui3.Refreshable
import app.support.ViewFinder

class TftTraitsFragment : DelayedLoadTabFragment<ConstraintRecyclerAltBinding>(), BackPressHandler,
    Refreshable {
    /**
     * Stays null until loadTraits runs, so text typed before then is dropped by the safe call in
     * textWatcher.
     */
    private var adapter: TraitsAdapter? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val activity = activity as MainActivity
        // The search action is only added while the activity's search bar is closed, so it is not
        // offered twice.
        if (!activity.searchActive) {
            inflater.inflate(R.menu.fragment_search_dark, menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Without this call the fragment gets neither onCreateOptionsMenu nor
        // onOptionsItemSelected.
        setHasOptionsMenu(true)

        val root = inflater.inflate(R.layout.fragment_tft_traits, container, false)

        // The binding is assembled by hand, so a layout without recycler_view fails here with the
        // resource name in the message.
        val recyclerView = ViewFinder.findChildViewById(root, R.id.recycler_view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.recycler_view))

        setBinding(ConstraintRecyclerAltBinding(root as ConstraintLayout, recyclerView))

        return requireBinding().root
    }

    /**
     * Refreshing this tab only closes search; the trait list itself is not reloaded.
     */
    override fun refresh() {
        setSearchActive(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                setSearchActive(true)
                true
            }
            else -> false
        }
    }

    override fun onBackPressed(): Boolean {
        // The result of MainActivity.exitSearch is passed back as the back-press result.
        return setSearchActive(false)
    }
    /**
     * Read when the fragment is constructed, so the `!!` throws if LibraryManager.instance is
     * still null at that point.
     */
    private val tftLibrary: TftStaticDataRepository = LibraryManager.instance!!.tftLibrary

    override fun loadContent() {
        // loadTraits runs as the callback once the library is available.
        LibraryManager.instance!!.loadTftLibraryIfNeeded { loadTraits() }
    }

    fun loadTraits() {
        // A detached fragment has no context, so loading stops silently.
        val context = context ?: return
        val rawTraits = tftLibrary.traits
        val binding = requireBinding()
        // Only the first trait for each key is kept; later duplicates are dropped.
        val traits = rawTraits.distinctBy { it.key }

        val traitItems = traits.map {
            val champions = tftLibrary.getChampionsByTrait(it.key)
                ?: emptyList()

            // Traits whose champion lookup is null or empty get no row. For example, 10 traits of
            // which 2 have no champions give 8 rows.
            if (champions.isEmpty()) {
                return@map null
            }

            // Throws IllegalStateException if a trait key has no id, because ids drive sorting and
            // diffing.
            val traitId = checkNotNull(tftLibrary.getIdByKey(it.key))
            // The sort is ascending by cost and stable, so champions with equal cost keep the
            // library's order.
            Item.TraitItem(traitId, it, champions.sortedBy { it.cost })
        }.filterNotNull()

        // Each call builds a fresh adapter, which discards any filter held by the previous one.
        adapter = TraitsAdapter(context, traitItems)
        binding.recyclerBreakdown.adapter = adapter
        requireBinding().recyclerBreakdown.layoutManager = LinearLayoutManager(context)
        requireBinding().recyclerBreakdown.setHasFixedSize(true)
    }

    fun setSearchActive(active: Boolean): Boolean {
        val activity = activity as MainActivity
        return if (active) {
            MainActivity.enterSearch(activity, textWatcher)
        } else {
            MainActivity.exitSearch(activity)
        }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            if (!hasBinding()) return

            // Changes after onSaveInstanceState are ignored so no list updates run against saved
            // state.
            if (isStateSaved) {
                return
            }

            // skip an empty text that replaced nothing
            if (charSequence.length == 0 && before == 0) {
                return
            }

            // An empty text that replaced characters still gets here, and refreshItems treats it
            // as no filter, so the full list returns.
            adapter?.setFilter(charSequence.toString())
            // Jumps to the top so the first match is visible after the list shrinks or grows.
            requireBinding().recyclerBreakdown.scrollToPosition(0)
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    companion object {
        private val TAG: String = TftTraitsFragment::class.java.canonicalName
    }

    inner class TraitsAdapter(private val context: Context, private val traitItems: List<Item.TraitItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<Item> = emptyList()
        private val inflater = LayoutInflater.from(context)
        private var filterStr: String? = null
        private val viewRecycler = ViewRecycler()
        /**
         * Shared by trait and champion icons; each view's tag carries the id the handler receives.
         */
        private val onTftItemClickListener: (View) -> Unit = TftEncyclopediaClickHandler(3, this@TftTraitsFragment)

        init {
            // items starts empty, so the first diff reports every row as inserted.
            refreshItems()
        }

        fun setFilter(str: String) {
            filterStr = str
            refreshItems()
        }

        fun refreshItems() {
            // The filter is split on commas and each term is trimmed. A trait matches when any
            // non-empty term occurs, ignoring case, in its name or in any of its champions' names.
            // "ab, cd" keeps traits matching either term. "," gives only empty terms, so no trait
            // matches and only the footer remains. A null or empty filter shows every trait.
            val iter = filterStr?.takeUnless { it.isEmpty() }?.let { filter ->
                val words = filter.split(",").map { it.trim() }
                traitItems.filter { item ->
                    words.isNotEmpty() && words.any { word ->
                        if (word.isEmpty()) {
                            return@any false
                        }

                        if (item.trait.name.contains(word, ignoreCase = true)) {
                            return@any true
                        }

                        if (item.champions.any { champion -> champion.name.contains(word, ignoreCase = true) }) {
                            return@any true
                        }

                        false
                    }
                }
            } ?: traitItems

            // Rows are ordered by trait id whatever the filter is, so the list position does not
            // depend on which term matched.
            val sortedIter = iter.sortedWith(compareBy(Item.TraitItem::id))

            // The footer, whose id is -1, is always last, so DiffUtil sees it as the same row
            // across updates.
            val newItems = sortedIter.plus(Item.FooterItem())

            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = items.size
                override fun getNewListSize() = newItems.size
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    items[oldItemPosition].id == newItems[newItemPosition].id

                // Contents count as equal whenever ids match, so a row that keeps its id is not
                // rebound by the diff.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    areItemsTheSame(oldItemPosition, newItemPosition)
            })

            // items is replaced before dispatch because the notify calls read getItemCount and the
            // new positions.
            items = newItems
            result.dispatchUpdatesTo(this)
        }

        override fun getItemCount() = items.size

        /**
         * The layout resource id serves as the view type, so onCreateViewHolder can inflate the
         * type directly.
         */
        override fun getItemViewType(position: Int): Int = when (items[position]) {
            is Item.TraitItem -> R.layout.fragment_tft_traits_item
            is Item.FooterItem -> R.layout.list_item_view_footer
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]

            when (holder) {
                is TraitViewHolder -> {
                    // This cast holds because TraitViewHolder is only created for the trait
                    // layout.
                    item as Item.TraitItem

                    ChampionIconLoader.load(holder.trait, item.trait)

                    holder.traitHotspot.tag = tftLibrary.getIdByKey(item.trait.key)
                    holder.traitHotspot.setOnClickListener(onTftItemClickListener)

                    holder.name.text = item.trait.name

                    // The flow container copies the root's layout direction so champion cards wrap
                    // in the right direction for right-to-left locales.
                    holder.championsContainer.layoutDirection = requireBinding().root.layoutDirection
                    // viewRecycler is shared by all rows so champion card views can be reused
                    // between rows. bindChampion fills each card with the icon, click id, tier
                    // background, cost text and tier color.
                    TftUtil.populateChampionViews(
                        holder.championsContainer,
                        item.champions,
                        viewRecycler,
                        R.layout.tft_item_card,
                        bindChampion = { h: TftUtil.ChampionViewHolder, championInfo: TftChampionInfo ->
                            ChampionIconLoader.load(h.icon, championInfo)
                            h.icon.tag = tftLibrary.getIdByKey(championInfo.key)
                            h.icon.setOnClickListener(onTftItemClickListener)
                            val costColor = TftUtil.getTierColor(context, championInfo.cost)
                            h.icon.setBackgroundResource(TftUtil.getTierIconRes(championInfo.cost))
                            h.cost.text = championInfo.cost.toString()
                            h.cost.setBackgroundColor(costColor)
                        },
                        viewHolderFactory = { view: View -> TftUtil.ChampionViewHolder(view) }
                    )
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
            val itemView = inflater.inflate(type, parent, false)

            return when (type) {
                R.layout.fragment_tft_traits_item -> {
                    TraitViewHolder(itemView)
                }
                R.layout.list_item_view_footer -> {
                    // The footer needs no fields, and onBindViewHolder leaves it untouched.
                    object : RecyclerView.ViewHolder(itemView) { }
                }
                else -> throw RuntimeException("Unsupported type: $type")
            }
        }

    }

    /**
     * The child views are looked up once per inflated row rather than on every bind.
     */
    class TraitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val traitHotspot: View = view.findViewById(R.id.trait_hotspot)
        val trait: HexagonView = view.findViewById(R.id.trait)
        val name: TextView = view.findViewById(R.id.name)
        val championsContainer: FlowLayout = view.findViewById(R.id.champions_container)
    }

    /**
     * Because Item is sealed, the when in getItemViewType covers every case without an else
     * branch.
     */
    sealed interface Item { val id: Int
        class FooterItem : Item { override val id: Int = -1 }

        class TraitItem(override val id: Int, val trait: TftTraitInfo, val champions: List<TftChampionInfo>) : Item
    }
}
