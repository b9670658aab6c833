/*
 * Builds and wires a summoner search panel inside containerView. setupView inflates the layout,
 * checks that every required child exists and creates the binding. It then connects the search box
 * to a suggestions list, pairs two pager pages with tabs, and sets up a region button whose choice
 * is saved in preferences. Submitted text is saved as a recent query and passed to searchHandler
 * together with currentRegion, and then the box is cleared. The favorites list is reloaded from
 * SummonerFavoritesManager through a change listener that is registered in show and removed in
 * hide. setupView (or inflateViews) must run first, because most methods read viewBinding or
 * favoritesAdapter and do nothing, or throw, while those are null.
 */
package com.dormetec.fenteria.summonerlookup

import app.ui3.RegionMenu

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.provider.SearchRecentSuggestions
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import app.ui.binding.SearchBarBinding
import app.settings.AppPreferences
import util.KeyboardUtils

import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.favorites.SummonerFavoriteEntry
import com.google.android.material.tabs.TabLayout

import com.dormetec.fenteria.summonerlookup.favorites.SummonerFavoritesManager

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * containerView receives the inflated root in show, searchComponentName selects the searchable
 * configuration used for suggestions, and coroutineScope runs favorites loading and removal.
 */
class SummonerLookupController(
    private val containerView: FrameLayout,
    private val searchComponentName: ComponentName,
    private val coroutineScope: LifecycleCoroutineScope
) {
    /**
     * Called with the region that is current when a query is submitted, and when the popup menu's
     * game-lookup action is picked.
     */
    interface SearchHandler {
        fun searchSummoner(region: Region, summonerName: String)
        fun lookupGameById()
    }

    companion object {
        private const val TAG = "SummonerLookupController"
    }

    private val context: Context = containerView.context
    private val inflater = LayoutInflater.from(context)
    private val preferences = AppPreferences.preferences
    private val searchManager = context.getSystemService(Context.SEARCH_SERVICE) as SearchManager
    /**
     * The favorites store shared through its instance field; all list data and removals go through
     * it.
     */
    private val favoritesManager = SummonerFavoritesManager.instance

    // Falls back to NA (and stores it) when the saved region is missing or unknown.
    private var currentRegion = try {
        // A null from getString (caught by checkNotNull) and a name that matches no Region
        // constant (for example "XX" from valueOf) both raise exceptions that land in the catch
        // below.
        Region.valueOf(checkNotNull(AppPreferences.preferences.getString("region", "NA")))
    } catch (ex: Exception) {
        AppPreferences.preferences.edit().putString("region", "NA").apply()
        Region.NA
    }

    /**
     * Any change reloads the whole list rather than applying the change itself; it only fires
     * while registered between show and hide.
     */
    private val onFavoritesChangedListener = object : SummonerFavoritesManager.OnSummonerFavoritesChangedListener {
        override fun onSummonerFavoritesChanged() {
            loadFavorites()
        }
    }

    /**
     * While null, submitted searches and the menu action are dropped, because every call goes
     * through a safe call.
     */
    var searchHandler: SearchHandler? = null
    private var menuButtonClickListener: View.OnClickListener? = null
    private var onHideListener: ((Any?) -> Unit)? = null

    /**
     * Null until setupView finds every required view; setRegion dereferences it with
     * requireNotNull and throws before then.
     */
    private var viewBinding: SearchBarBinding? = null

    /**
     * One row type per favorite plus a single trailing footer row.
     */
    sealed class Item {
        class SummonerItem(val entry: SummonerFavoriteEntry) : Item() {
            /**
             * Equality and hash depend only on the wrapped entry, so two wrappers around equal
             * entries are interchangeable.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SummonerItem) return false

                if (entry != other.entry) return false

                return true
            }

            override fun hashCode(): Int {
                return entry.hashCode()
            }

            override fun toString(): String {
                return "SummonerItem(entry=$entry)"
            }
        }

        /**
         * A singleton, so every footer row is the same object and compares by identity.
         */
        object FooterItem : Item()

    }

    /**
     * Inner so it can use the outer inflater, coroutineScope, favoritesManager and viewBinding.
     */
    inner class FavoritesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<Item> = emptyList()

        override fun getItemCount() = items.size

        /**
         * The layout resource id is also the view type, so onCreateViewHolder can inflate it
         * directly.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                Item.FooterItem -> R.layout.list_item_favorite_footer
                is Item.SummonerItem -> R.layout.list_item_summoner_favorite
            }
        }

        /**
         * Any view type other than the favorite layout, which means the footer, gets a plain
         * holder with nothing to bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, layoutId: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(layoutId, parent, false)

            return if (layoutId == R.layout.list_item_summoner_favorite) {
                SummonerFavoriteViewHolder(view)
            } else {
                object : RecyclerView.ViewHolder(view) {}
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = items[position]) {
                Item.FooterItem -> {}
                is Item.SummonerItem -> {
                    // The cast holds because the SummonerItem view type always creates a
                    // SummonerFavoriteViewHolder.
                    val holder = holder as SummonerFavoriteViewHolder
                    val r = item.entry

                    holder.text.text = r.lastKnownSummonerName
                    holder.regionTag.text = r.region

                    // Removal only changes the store; the row disappears when the change listener
                    // reloads the list, which happens only while the panel is shown.
                    holder.favoriteButton.setOnClickListener {
                        coroutineScope.launch {
                            favoritesManager.removeFavorite(r.accountId)
                        }
                    }
                    // Fills the box without submitting it, so the user can edit the name first.
                    holder.copyTextToSearchView.setOnClickListener {
                        viewBinding?.searchView?.setQuery(r.lastKnownSummonerName, false)
                    }
                    // Passing true submits the query, which runs onQueryTextSubmit and searches in
                    // currentRegion.
                    holder.itemView.setOnClickListener {
                        viewBinding?.searchView?.setQuery(r.lastKnownSummonerName, true)
                    }
                }
            }
        }

        /**
         * The new list always ends with the footer, so it is never empty; three favorites give
         * four items, with the footer at index 3.
         */
        fun setItems(favorites: List<SummonerFavoriteEntry>) {
            val oldItems = items
            val newItems = mutableListOf<Item>().apply {
                addAll(favorites.map { Item.SummonerItem(it) })
                add(Item.FooterItem)
            }

            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = oldItems.size

                override fun getNewListSize() = newItems.size

                // Rows count as the same when both are footers or when their entries share an id,
                // even if other fields differ.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldItems[oldItemPosition]
                    val newItem = newItems[newItemPosition]

                    if (oldItem::class.java != newItem::class.java) return false

                    if (oldItem is Item.FooterItem && newItem is Item.FooterItem) return true

                    val oldEntry = (oldItem as Item.SummonerItem).entry
                    val newEntry = (newItem as Item.SummonerItem).entry

                    return oldEntry.id == newEntry.id
                }

                // Only lastKnownSummonerName is compared, so a change limited to other entry
                // fields, such as region, produces no change event for that row.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldItems[oldItemPosition]
                    val newItem = newItems[newItemPosition]

                    if (oldItem::class.java != newItem::class.java) return false

                    if (oldItem is Item.FooterItem && newItem is Item.FooterItem) return true

                    if (!areItemsTheSame(oldItemPosition, newItemPosition)) return false

                    val oldEntry = (oldItem as Item.SummonerItem).entry
                    val newEntry = (newItem as Item.SummonerItem).entry

                    return oldEntry.lastKnownSummonerName == newEntry.lastKnownSummonerName
                }
            })

            // items is replaced before dispatch so that any binds triggered by the dispatched
            // updates read the new list.
            this.items = newItems
            diff.dispatchUpdatesTo(this)
            // Position 0 always exists because the footer is always present; this requests a
            // rebind of the first row with a Unit payload.
            notifyItemChanged(0, Unit)
        }
    }
    private var favoritesAdapter: FavoritesAdapter? = null

    /**
     * The dropdown listener runs before the menu opens; whatever region is picked is passed to
     * setRegion.
     */
    private fun showRegionMenu(view: View) {
        onRegionDropdownListener?.invoke()
        RegionMenu.showRegionMenu(view, currentRegion) {
            setRegion(it)
        }
    }

    /**
     * The preference is written only when the region actually changes, but the button label is
     * refreshed every time; calling this before setupView throws IllegalArgumentException from
     * requireNotNull.
     */
    private fun setRegion(r: Region) {
        if (currentRegion != r) {
            currentRegion = r
            preferences.edit().putString("region", currentRegion.name).apply()
        }

        requireNotNull(viewBinding).filterButton.text = currentRegion.getName().uppercase(Locale.US)
    }

    val viewPager: ViewPager? get() = viewBinding?.viewPager

    /**
     * Looks up each required child in a fixed order and builds the binding and all listeners only
     * when every lookup succeeds; otherwise it ends in the throw at the bottom.
     */
    fun setupView() {
        val view = inflater.inflate(R.layout.view_summoner_view, containerView, false)

        // id is updated just before each lookup, so when a lookup returns null the exception names
        // that view; for example, a missing searchView reports R.id.searchView.
        var id = R.id.barrier
        if (ViewBindings.findChildViewById<Barrier>(view, id) != null) {
            id = R.id.favoritesList
            val favoritesList = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (favoritesList != null) {
                id = R.id.searchButton
                val searchButton = ViewBindings.findChildViewById<ImageButton>(view, id)
                if (searchButton != null) {
                    id = R.id.menuButton
                    val menuButton = ViewBindings.findChildViewById<ImageButton>(view, id)
                    if (menuButton != null) {
                        id = R.id.filterButton
                        val filterButton = ViewBindings.findChildViewById<Button>(view, id)
                        if (filterButton != null) {
                            id = R.id.searchView
                            val searchView = ViewBindings.findChildViewById<SearchView>(view, id)
                            if (searchView != null) {
                                id = R.id.viewPager
                                val viewPager = ViewBindings.findChildViewById<ViewPager>(view, id)
                                if (viewPager != null) {
                                    id = R.id.suggestionsView
                                    val suggestionsView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                    if (suggestionsView != null) {
                                        id = R.id.tabLayout
                                        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id)
                                        if (tabLayout != null) {
                                            id = R.id.topBar
                                            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                                val binding = SearchBarBinding(
                                                    view as ConstraintLayout, favoritesList, searchButton,
                                                    menuButton, filterButton, searchView, viewPager,
                                                    suggestionsView, tabLayout
                                                )
                                                viewBinding = binding

                                                // Resubmits the current text, so the button follows
                                                // the same path as pressing enter in the box.
                                                searchButton.setOnClickListener {
                                                    binding.searchView.setQuery(binding.searchView.query, true)
                                                }

                                                viewPager.adapter = LookupPagesAdapter(context)

                                                // When no searchable info exists for the component,
                                                // no suggestions adapter or query listener is
                                                // installed, so submitted text does not reach
                                                // searchHandler.
                                                val info = searchManager.getSearchableInfo(searchComponentName)
                                                if (info != null) {
                                                    val suggestionsAdapter = CustomSearchSuggestionsAdapter(context, info, coroutineScope)

                                                    suggestionsView.setHasFixedSize(false)
                                                    suggestionsView.adapter = suggestionsAdapter
                                                    suggestionsView.layoutManager = LinearLayoutManager(context)

                                                    suggestionsAdapter.setOnSuggestionListener(object : CustomSearchSuggestionsAdapter.OnSuggestionListener {
                                                        override fun onSuggestionsChanged(newSuggestions: List<String>) {
                                                        }

                                                        override fun onSuggestionClicked(query: String) {
                                                            binding.searchView.setQuery(query, true)
                                                        }
                                                    })
                                                    suggestionsAdapter.setOnSuggestionsUpdatedListener {
                                                        if (binding.searchView.hasFocus()) {
                                                            binding.searchView.visibility = View.VISIBLE
                                                        }
                                                    }
                                                    // Primes the suggestions with an empty query before
                                                    // the user types.
                                                    suggestionsAdapter.setQuery("")

                                                    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                                                        override fun onQueryTextChange(newText: String): Boolean {
                                                            suggestionsAdapter.setQuery(newText)

                                                            return true
                                                        }

                                                        // The query is saved as a recent suggestion before
                                                        // it is handed on, so it can appear in later
                                                        // suggestions.
                                                        override fun onQueryTextSubmit(query: String): Boolean {
                                                            SearchRecentSuggestions(
                                                                context,
                                                                "com.dormetec.fenteria.provider.SuggestionProvider",
                                                                1
                                                            ).saveRecentQuery(query, null)

                                                            searchHandler?.searchSummoner(currentRegion, query)

                                                            // Clearing passes submit=false, so it does not
                                                            // trigger another submit.
                                                            clearSearchQuery()

                                                            return true
                                                        }
                                                    })
                                                }

                                                // Tab titles come from
                                                // LookupPagesAdapter.getPageTitle; scrollable mode
                                                // lets tabs extend past the screen width.
                                                tabLayout.setupWithViewPager(viewPager)
                                                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

                                                favoritesAdapter = FavoritesAdapter()
                                                favoritesList.adapter = favoritesAdapter
                                                favoritesList.layoutManager = LinearLayoutManager(favoritesList.context)
                                                favoritesList.setHasFixedSize(true)

                                                // A new popup is built on every click; only the
                                                // game-lookup item calls the handler, and returning
                                                // true marks every item as handled.
                                                menuButton.setOnClickListener {
                                                    val popupMenu = PopupMenu(context, it)
                                                    popupMenu.inflate(R.menu.menu_summoner_lookup)
                                                    popupMenu.setOnMenuItemClickListener { item ->
                                                        if (item.itemId == R.id.action_lookup_game_by_id) {
                                                            searchHandler?.lookupGameById()
                                                        }
                                                        true
                                                    }
                                                    popupMenu.show()
                                                }
                                                requireNotNull(viewBinding).filterButton.setOnClickListener {
                                                    showRegionMenu(it)
                                                }

                                                requireNotNull(viewBinding).filterButton.text =
                                                    currentRegion.getName().uppercase(Locale.US)
                                                // Success returns here; every failed lookup falls
                                                // through the nesting to the throw below.
                                                return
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
        // Reached only when a lookup returned null; getResourceName turns the last attempted id
        // into a readable name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    fun clearSearchQuery() {
        viewBinding?.searchView?.setQuery("", false)
    }

    /**
     * After the focus request, the focused view is found under the root and the keyboard is shown
     * for it; nothing happens if nothing took focus.
     */
    fun focusSearchView() {
        viewBinding?.searchView?.requestFocus()
        viewBinding?.rootView?.findFocus()?.let { KeyboardUtils.showKeyboard(it) }
    }

    /**
     * Does nothing before setupView. The adapter is captured before launch, and the list is set on
     * the main dispatcher because RecyclerView adapters must be updated on the main thread.
     */
    fun loadFavorites() {
        val favoritesAdapter = favoritesAdapter ?: return

        coroutineScope.launch {
            val favorites = favoritesManager.getAllFavorites()

            withContext(Dispatchers.Main) {
                favoritesAdapter.setItems(favorites)
            }
        }
    }

    /**
     * The same listener object is removed before it is added, and the list is then loaded
     * directly, so it is filled without waiting for a change event.
     */
    fun show() {
        favoritesManager.removeOnSummonerFavoritesChangedListener(onFavoritesChangedListener)
        favoritesManager.addOnSummonerFavoritesChangedListener(onFavoritesChangedListener)
        loadFavorites()

        // Expects setupView to have run, since the root comes from viewBinding.
        containerView.addView(viewBinding?.rootView)
    }

    /**
     * The listener is detached first, so favorite changes made while the panel is hidden do not
     * trigger reloads.
     */
    fun hide() {
        unregisterFavoritesListener()

        containerView.removeView(viewBinding?.rootView)
    }

    fun unregisterFavoritesListener() {
        favoritesManager.removeOnSummonerFavoritesChangedListener(onFavoritesChangedListener)
    }

    fun setMenuButtonClickListener(clickListener: View.OnClickListener) {
        menuButtonClickListener = clickListener
    }

    fun setOnHideListener(clickListener: (Any?) -> Unit) {
        onHideListener = clickListener
    }

    /**
     * Looks up the row's child views once per holder so that binding only sets values.
     */
    class SummonerFavoriteViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val favoriteButton: View = view.findViewById(R.id.favoriteButton)
        val text: TextView = view.findViewById(R.id.text)
        val copyTextToSearchView: View = view.findViewById(R.id.copyTextToSearchView)
        val regionTag: TextView = view.findViewById(R.id.regionTag)
    }

    /**
     * Provides two pages, search history and favorites, in that order; the order must match the
     * ids chosen in instantiateItem.
     */
    class LookupPagesAdapter(private val context: Context): PagerAdapter() {
        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> context.getString(R.string.search_history)
                1 -> context.getString(R.string.favorites)
                else -> ""
            }
        }

        /**
         * No page views are created here; each page is an existing view looked up by id within
         * container's subtree, so the layout must place both lists there.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return container.findViewById<View>(when (position) {
                0 -> R.id.suggestionsView
                1 -> R.id.favoritesList
                else -> 0
            })
        }

        /**
         * Compares by identity, because instantiateItem returns the page view itself as its key.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    // The calls the profile screen (SummonerProfileFragment) makes, on the members above.
    private var onRegionDropdownListener: (() -> Unit)? = null

    /**
     * Same as setupView, including the exception when a required view is missing.
     */
    fun inflateViews() = setupView()

    /**
     * Reapplies the current region, which refreshes the button label; this requires setupView to
     * have run.
     */
    fun setUpRegions() = setRegion(currentRegion)

    fun setOnCloseClickListener(listener: () -> Unit) {
        // Wraps the listener so the argument passed by onHidden is ignored.
        onHideListener = { listener() }
    }

    fun setOnRegionDropdownListener(listener: () -> Unit) {
        onRegionDropdownListener = listener
    }

    fun restoreState() = loadFavorites()

    fun onShown() = focusSearchView()

    /**
     * Invokes the most recently set hide callback with null, if one is set.
     */
    fun onHidden() {
        onHideListener?.invoke(null)
    }

    /** Submitted searches become queries; the menu's "look up game by id" opens its dialog. */
    fun setOnLookupListener(listener: (SummonerLookupQuery) -> Unit) {
        // Replaces any earlier handler, including one assigned directly to searchHandler.
        searchHandler = object : SearchHandler {
            override fun searchSummoner(region: Region, summonerName: String) {
                // The region and the submitted name go in the first and last positions; the two
                // middle arguments are always null here.
                listener(SummonerLookupQuery(region, null, null, summonerName))
            }

            override fun lookupGameById() {
                // Shown beside the profile, which listens for the dialog's result.
                LookupGameByIdDialogFragment()
                    .show(FragmentManager.findFragment<Fragment>(containerView).parentFragmentManager, "lookup_game_by_id")
            }
        }
    }

    /**
     * Same as show: registers the favorites listener, loads the list and attaches the root.
     */
    fun start() = show()

    /**
     * Same as hide: removes the favorites listener and detaches the root.
     */
    fun destroy() = hide()

    /**
     * Only makes the back button visible; it does not set a click listener for it.
     */
    fun showOverlay() {
        viewBinding?.backButton?.visibility = View.VISIBLE
    }
}
