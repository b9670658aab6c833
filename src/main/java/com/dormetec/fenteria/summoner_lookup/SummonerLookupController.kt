/*
 * Builds and runs a summoner search panel inside the given container. It inflates the layout,
 * connects a search view to a suggestions list, records submitted queries as recent suggestions,
 * and shows stored favorites in a second pager tab. setupView must run first, because it creates
 * the view binding and favorites adapter that the other methods read; before that they do nothing,
 * except getRegionSelectButton, which throws. User actions go out through SearchHandler and the
 * menu listener, which the owner sets. Favorites reload on resume and whenever the favorites
 * manager reports a change; the change listener is detached on pause or stop.
 */
package com.dormetec.fenteria.summoner_lookup

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.provider.SearchRecentSuggestions
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.SummonerLookupViewBinding
import com.dormetec.fenteria.summoner_lookup.favorites.SummonerFavoriteEntry
import com.dormetec.fenteria.summoner_lookup.favorites.SummonerFavoritesManager
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The coroutine scope runs favorite removal and favorite loading, and it is also handed to the
 * suggestions adapter, so its lifetime bounds all of that work.
 */
class SummonerLookupController(
    private val containerView: ViewGroup,
    private val searchComponentName: ComponentName,
    private val coroutineScope: CoroutineScope
) {
    private val context = containerView.context
    private val inflater = LayoutInflater.from(context)
    private val searchManager = context.getSystemService(Context.SEARCH_SERVICE) as SearchManager
    private val favoritesManager = SummonerFavoritesManager.instance
    /**
     * Stays null until setupView runs; loadFavorites checks it and skips the load while it is
     * null.
     */
    private var favoritesAdapter: FavoritesAdapter? = null
    /**
     * Null before setupView; most methods use it through safe calls, so calling them early does
     * nothing.
     */
    private var viewBinding: SummonerLookupViewBinding? = null

    var menuButtonClickListener: View.OnClickListener? = null
    var searchHandler: SearchHandler? = null
    var onHideListener: ((Unit) -> Unit)? = null

    /**
     * Any change reported by the manager triggers a full reload of the list rather than a targeted
     * update.
     */
    private val onFavoritesChangedListener: SummonerFavoritesManager.OnSummonerFavoritesChangedListener = object : SummonerFavoritesManager.OnSummonerFavoritesChangedListener {
        override fun onSummonerFavoritesChanged() {
            loadFavorites()
        }
    }

    class SummonerFavoriteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val favoriteButton: View = view.findViewById(R.id.favoriteButton)
        val text: TextView = view.findViewById(R.id.text)
        val copyTextToSearchView: View = view.findViewById(R.id.copyTextToSearchView)
        val regionTag: TextView = view.findViewById(R.id.regionTag)
    }

    /**
     * An inner class, so its rows can reach the controller's coroutine scope, search view and
     * search handler.
     */
    inner class FavoritesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<SummonerFavoriteEntry> = emptyList()

        /**
         * Compares the old and new lists on the calling thread and sends only the differences to
         * the RecyclerView, so unchanged rows keep their views.
         */
        fun setItems(newItems: List<SummonerFavoriteEntry>) {
            val oldItems = items
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Entries count as the same row when their ids match, even if their names
                    // differ.
                    return oldItems[oldItemPosition].id == newItems[newItemPosition].id
                }

                override fun getOldListSize(): Int {
                    return oldItems.size
                }

                override fun getNewListSize(): Int {
                    return newItems.size
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldItems[oldItemPosition]
                    val newItem = newItems[newItemPosition]
                    // A row is rebound only when the id matches and the displayed name changed;
                    // the region tag is not compared, so a region change alone does not refresh a
                    // row.
                    return areItemsTheSame(oldItemPosition, newItemPosition) &&
                            oldItem.lastKnownSummonerName == newItem.lastKnownSummonerName
                }
            })
            // The new list is stored before the updates are dispatched, so any rebinding they
            // cause reads the new entries.
            items = newItems
            diffResult.dispatchUpdatesTo(this)
            notifyItemChanged(0, Unit)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]

            // The cast holds because onCreateViewHolder only ever creates
            // SummonerFavoriteViewHolder.
            holder as SummonerFavoriteViewHolder
            holder.text.text = item.lastKnownSummonerName
            holder.regionTag.text = item.region
            // The row is not removed here; the list changes only when setItems runs again after a
            // reload.
            holder.favoriteButton.setOnClickListener {
                coroutineScope.launch {
                    favoritesManager.removeFavorite(item.accountId)
                }
            }
            holder.copyTextToSearchView.setOnClickListener {
                // Passing false fills in the text without submitting the search.
                viewBinding?.searchView?.setQuery(item.lastKnownSummonerName, false)
            }
            holder.itemView.setOnClickListener {
                // Selecting a row skips the text search and passes the stored account id and
                // region straight to the handler.
                searchHandler?.onFavoriteSelected(item.accountId, item.region)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.summoner_favorite_item, parent, false)
            return SummonerFavoriteViewHolder(view)
        }
    }

    /**
     * Builds no pages itself: each position maps to a view already inside the pager's layout, with
     * 0 for suggestions and 1 for favorites.
     */
    class LookupPagesAdapter(private val context: Context) : PagerAdapter() {
        override fun getPageTitle(position: Int) = when(position) {
            0 -> context.getString(R.string.suggestions)
            1 -> context.getString(R.string.favorites)
            else -> ""
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            return collection.findViewById<View>(when(position) {
                0 -> R.id.suggestionsRecyclerView
                1 -> R.id.favoritesRecyclerView
                else -> 0
            })
        }

        override fun getCount() = 2

        /**
         * Matches by identity, which works because instantiateItem returns the page view itself.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }
    }

    /**
     * Text searches report a null region, while favorite selections always carry a region.
     */
    interface SearchHandler {
        fun onSearchSubmitted(query: String, region: String?)
        fun onFavoriteSelected(accountId: String, region: String)
        fun onLookupByGameId()
    }

    fun setupView() {
        // Inflated with attachToRoot false so the view can be added explicitly on the next line.
        val rootView = inflater.inflate(R.layout.summoner_lookup_view, containerView, false)
        containerView.addView(rootView)

        viewBinding = SummonerLookupViewBinding.bind(rootView).apply {
            menuButton.setOnClickListener {
                // Clearing focus first keeps the search view from holding input focus when the
                // menu listener runs.
                searchView.clearFocus()
                menuButtonClickListener?.onClick(it)
            }
            searchViewPager.adapter = LookupPagesAdapter(context)
        }

        // If the component has no searchable info, neither the suggestions list nor the query text
        // listener is set up.
        val searchInfo = searchManager.getSearchableInfo(searchComponentName)
        if (searchInfo != null) {
            viewBinding?.let { binding ->
                val recyclerView = binding.suggestionsRecyclerView
                val adapter = CustomSearchSuggestionsAdapter(context, searchInfo, coroutineScope)
                recyclerView.setHasFixedSize(false)
                recyclerView.adapter = adapter
                recyclerView.layoutManager = LinearLayoutManager(context)
                adapter.setSuggestionListener(object : CustomSearchSuggestionsAdapter.OnSuggestionListener {
                    override fun onSuggestionSelected(query: String) {
                        binding.searchView.setQuery(query, true)
                    }

                    override fun onSuggestionsChanged(newSuggestions: List<String>) {
                    }
                })
                adapter.setQueryFillListener { suggestion ->
                    binding.searchView.setQuery(suggestion, false)
                }
                // An empty query fills the suggestions list before the user types anything.
                adapter.updateQuery("")
                binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        // The query is saved to the recent suggestions provider before it goes to
                        // the handler, so it can appear in later suggestions.
                        val s = SearchRecentSuggestions(context, "com.dormetec.fenteria.provider.SuggestionProvider", 1)
                        s.saveRecentQuery(query, null)
                        searchHandler?.onSearchSubmitted(query, null)
                        // Returning true marks the submit as handled by this listener, so
                        // SearchView does not run its own default submit action.
                        return true
                    }

                    override fun onQueryTextChange(newText: String): Boolean {
                        adapter.updateQuery(newText)
                        return true
                    }

                })
            }
        }

        viewBinding?.let { binding ->
            binding.tabLayout.setupWithViewPager(binding.searchViewPager)
            binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

            favoritesAdapter = FavoritesAdapter()
            binding.favoritesRecyclerView.adapter = favoritesAdapter
            binding.favoritesRecyclerView.layoutManager = LinearLayoutManager(binding.favoritesRecyclerView.context)
            binding.favoritesRecyclerView.setHasFixedSize(true)
            binding.overflowButton.setOnClickListener { clickedView ->
                PopupMenu(context, clickedView).apply {
                    inflate(R.menu.menu_summoner_lookup_overflow)
                    setOnMenuItemClickListener { item ->
                        if (item.itemId == R.id.lookup_by_game_id) {
                            searchHandler?.onLookupByGameId()
                        }
                        true
                    }
                    show()
                }
            }
        }
    }

    fun clearSearchQuery() {
        viewBinding?.searchView?.setQuery("", false)
    }

    /**
     * Throws if called before setupView.
     */
    fun getRegionSelectButton() = requireNotNull(viewBinding).regionSelectButton

    fun loadFavorites() {
        // Copies the field into a local value so the coroutine uses a non-null adapter.
        val favoritesAdapter = this.favoritesAdapter
        if (favoritesAdapter != null) {
            coroutineScope.launch {
                // The manager call runs on the scope's own dispatcher, and the adapter is updated
                // only on the main thread.
                val storedFavorites = favoritesManager.getAllFavorites()
                withContext(Dispatchers.Main) {
                    favoritesAdapter.setItems(storedFavorites)
                }
            }
        }
    }

    fun focusSearchView() {
        viewBinding?.searchView?.run {
            requestFocus()
            // Uses the controller's context explicitly, because `this` inside run refers to the
            // search view.
            val imm = this@SummonerLookupController.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    fun onPause() {
        favoritesManager.removeOnSummonerFavoritesChangedListener(onFavoritesChangedListener)
    }

    fun onStop() {
        favoritesManager.removeOnSummonerFavoritesChangedListener(onFavoritesChangedListener)
    }

    /**
     * Removing the listener before adding it keeps repeated onResume calls from registering it
     * twice.
     */
    fun onResume() {
        favoritesManager.removeOnSummonerFavoritesChangedListener(onFavoritesChangedListener)
        favoritesManager.addOnSummonerFavoritesChangedListener(onFavoritesChangedListener)
        loadFavorites()
    }
}
