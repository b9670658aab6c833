/*
 * Shows a date-sorted feed of game news scraped from two pages of one site for a chosen region,
 * and lets the user switch the region. onViewCreated builds the list, picks a region tag from the
 * saved preference or the device locale, and calls loadNews. loadNews clears the list and starts a
 * WebsiteAdapterLoader with two LeagueOfLegendsNewsAdapter sources. Each source that succeeds
 * feeds its articles to NewsSourceAdapter, which merges them by URL and rebuilds the item list;
 * each source that fails records its error code. The completion listener then decides whether to
 * show an error, and the region sheet saves the chosen tag and reloads with a forced refresh.
 */
package com.dormetec.fenteria.news

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseBindingFragment2
import coil.imageLoader
import coil.request.ImageRequest
import colors.ColorUtils
import com.dormetec.fenteria.R
import app.ui.binding.GenericSpacerFooterItemBinding
import app.ui.binding.NewsFragmentBinding
import app.ui.binding.NewsSourceItemBinding
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.news.website_adapter.LeagueOfLegendsNewsAdapter
import com.dormetec.fenteria.news.website_adapter.NewsAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import app.infographic.DiffComparator
import menu.MenuItemInfo
import menu.showBottomSheet
import adapters.AdapterHelper
import app.settings.AppPreferences
import toolbar.setupToolbar
import app.ui3.DensityUtils
import app.ui3.FilterSheet
import java.util.Locale

class NewsFragment : BaseBindingFragment2<NewsFragmentBinding>() {
    /**
     * Created in onViewCreated, so loadNews and the listeners below must not run before the view
     * exists.
     */
    private lateinit var adapter: NewsSourceAdapter
    /**
     * The most recent loader started by loadNews. It is read to skip overlapping loads and to
     * cancel work in onDestroyView.
     */
    private var adapterLoader: WebsiteAdapterLoader? = null
    /**
     * One of the tags in newsLocales, or DEFAULT_NEWS_LOCALE. It stays null until onViewCreated
     * resolves it, and loadNews does nothing while it is null.
     */
    private var curNewsLocale: String? = null
    /**
     * Net vertical scroll in pixels since the view was created: downward dy adds and upward dy
     * subtracts. Scrolling down and back to the very top therefore reads 0 again.
     */
    private var totalScrolled = 0

    /**
     * Error codes from sources of the current load that failed, in the order they reported.
     * loadNews clears it before each load.
     */
    private val errors = mutableListOf<Int>()
    /**
     * Runs once the whole load completes. It shows an error only when every source failed; for
     * example, with 2 sources and errors [NETWORK_ERROR, x], the sizes match and errors[0]
     * decides. The refresh spinner is stopped in every case.
     */
    private val onLoadedListener: (WebsiteAdapterLoader) -> Unit =
        { loader ->
            if (loader.adapters.size == errors.size) {
                if (errors[0] == WebsiteAdapter.NETWORK_ERROR) {
                    requireBinding().loadingView.showError(errors[0])
                }
            }
            requireBinding().refreshLayout.isRefreshing = false
        }

    /**
     * Called once per source. An errorCode of -1 marks success, and the result is then read as a
     * NewsAdapter. The loading view is hidden on every result, including failures.
     */
    private val onWebsiteAdapterLoadedListener: (WebsiteAdapter) -> Unit = { websiteAdapter ->
        requireBinding().loadingView.hide()
        if (websiteAdapter.errorCode == -1) {
            adapter.addArticles((websiteAdapter as NewsAdapter).getNewsArticles())
        } else {
            errors.add(websiteAdapter.errorCode)
        }
    }

    /**
     * Gives each region tag a fresh view id, created once per fragment instance. The ids become
     * menu item ids in the sheet, and the map turns a picked id back into its tag.
     */
    private val idToNewsLocale = newsLocales.associateBy { View.generateViewId() }

    /**
     * Built lazily on first use and then reused. Each label is the tag's language and country,
     * named in the device language; for example, on an English device "pt-br" reads "Portuguese
     * (Brazil)". Only the language is shown when the country name is blank.
     */
    private val newsLocaleMenu: FilterSheet by lazy {
        val sheet = FilterSheet(requireContext())
        for ((id, localeTag) in idToNewsLocale) {
            val locale = Locale.forLanguageTag(localeTag)
            val displayCountry = locale.getDisplayCountry(Locale.getDefault())
            val displayLanguage = locale.getDisplayLanguage(Locale.getDefault())
            if (displayCountry.isNotBlank()) {
                sheet.addLabelText(id, "$displayLanguage ($displayCountry)")
            } else {
                sheet.addLabelText(id, displayLanguage)
            }
        }
        sheet.setTitle(R.string.news_region)
        // Saves the picked tag under the same preference key that onViewCreated reads, so the
        // choice survives restarts. It then reloads with showLoading true, which also forces a
        // refresh.
        sheet.filter = { menuItem ->
            val newsLocale = requireNotNull(idToNewsLocale[(menuItem as MenuItemInfo).id])
            curNewsLocale = newsLocale
            AppPreferences.preferences.edit().putString("cur_news_server", newsLocale).apply()
            loadNews(true)
        }
        sheet
    }

    sealed interface Item {
    }

    object FooterItem : Item

    data class NewsArticleItem(
        val newsArticle: NewsArticle,
    ) : Item

    /**
     * Orders list items: articles come before the footer, and articles run newest first. For
     * example, dates 100 and 200 sort as 200, then 100, and then the footer.
     */
    class NewsItemComparator : Comparator<Item> {
        override fun compare(
            o1: Item,
            o2: Item,
        ): Int {
            return when (o1) {
                is NewsArticleItem -> {
                    when (o2) {
                        is NewsArticleItem -> {
                            // Compare by date in descending order
                            o2.newsArticle.lastUpdateDate.compareTo(o1.newsArticle.lastUpdateDate)
                        }
                        else -> {
                            // NewsArticleItem should come first if FooterItem is second
                            -1
                        }
                    }
                }
                else -> {
                    when (o2) {
                        is NewsArticleItem -> {
                            // FooterItem should come last if NewsArticleItem is second
                            1
                        }
                        else -> 0
                    }
                }
            }
        }
    }

    /**
     * Holds articles keyed by URL, so the same link from two sources appears only once. The map's
     * key order is not the display order; refreshItems re-sorts by date each time.
     */
    class NewsSourceAdapter(
        private val context: Context,
        private val onUrlClick: (Uri) -> Unit,
        private val onDataChangeCommitted: () -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val data = sortedMapOf<String, NewsArticle>()

        /**
         * Registers the two row kinds: article rows with a binder, and a footer row with only
         * inflation.
         */
        private val adapterHelper: AdapterHelper<Item> = AdapterHelper<Item>(
            com.dormetec.fenteria.news.NewsItemComparator(),
            DiffComparator(18),
        ).apply {
            addItemType<NewsArticleItem, NewsSourceItemBinding>(
                inflate = NewsSourceItemBinding::inflate,
                onBindAction = { item, binding, h -> bindArticleItem(item, binding, h) },
            )

            addItemType<FooterItem, GenericSpacerFooterItemBinding>(
                inflate = GenericSpacerFooterItemBinding::inflate,
            )
        }

        /**
         * Merges a batch into the map and then rebuilds the list once for the whole batch. A later
         * article with the same URL replaces the earlier one, except a Riot copy never replaces a
         * RiotPatch copy. Either arrival order therefore leaves the RiotPatch version.
         */
        fun addArticles(newsArticles: List<NewsArticle>) {
            for (na in newsArticles) {
                val key = na.url
                val existing = data[key]
                if (existing != null && existing.source != na.source) {
                    // Check if one of the article is from /news page
                    val existingFromRiot = existing.source == NewsArticle.Source.RiotPatch
                    val newArticleFromRiot = na.source == NewsArticle.Source.Riot
                    if (existingFromRiot && newArticleFromRiot) {
                        // Ignore the new article
                        continue
                    }
                }
                data[key] = na
            }
            refreshItems()
        }

        /**
         * Rebuilds the whole item list from the map, newest first, and adds one footer only when
         * there is at least one article. An empty map yields an empty list. The lambda handed to
         * submitItems forwards to onDataChangeCommitted.
         */
        fun refreshItems() {
            val dateSorted = data.values.sortedByDescending { it.lastUpdateDate }
            val newItemsList = mutableListOf<Item>()

            for (newsArticle in dateSorted) {
                newItemsList.add(NewsArticleItem(newsArticle))
            }

            if (newItemsList.isNotEmpty()) {
                newItemsList.add(FooterItem)
            }

            adapterHelper.submitItems(
                newItemsList,
                this,
            ) { onDataChangeCommitted() }
        }

        /**
         * Fills one article row. Every optional view gets its visibility set in both branches,
         * because a recycled row may still show state from an earlier article.
         */
        private fun bindArticleItem(
            item: NewsArticleItem,
            binding: NewsSourceItemBinding,
            h: RecyclerView.ViewHolder,
        ) = with(binding) {
            val newsArticle = item.newsArticle
            sourceName.setText(newsArticle.sourceNameRes)
            time.text = DateUtils.getRelativeTimeSpanString(newsArticle.lastUpdateDate)
            title.text = newsArticle.title

            val excerpt = newsArticle.excerpt
            if (excerpt != null) {
                this.excerpt.text = newsArticle.excerpt
                this.excerpt.visibility = View.VISIBLE
            } else {
                this.excerpt.visibility = View.GONE
            }

            val source = newsArticle.source

            // The colored strip marks the source: Riot and RiotPatch get two shades of blue, and
            // Reddit gets no background.
            when (source) {
                NewsArticle.Source.Riot ->
                    sourceColor
                        .setBackgroundColor(ColorUtils.getColor(context, R.color.riotBlue))
                NewsArticle.Source.RiotPatch ->
                    sourceColor
                        .setBackgroundColor(ColorUtils.getColor(context, R.color.riotDarkBlue))
                NewsArticle.Source.Reddit ->
                    sourceColor
                        .setBackground(null)
            }

            val iconUrl = newsArticle.iconUrl
            if (iconUrl != null) {
                icon.visibility = View.VISIBLE
                // The icon is loaded asynchronously with Coil, straight into the icon view.
                icon.context.imageLoader.enqueue(
                    ImageRequest.Builder(icon.context)
                        .data(iconUrl)
                        .target(icon)
                        .build(),
                )
            } else {
                icon.visibility = View.GONE
            }

            // The divider shows only when the next row is also an article. With [A, B, Footer], A
            // shows it and B does not. INVISIBLE rather than GONE keeps the row height the same.
            val currentList = adapterHelper.items
            val nextIndex = h.bindingAdapterPosition + 1
            val nextItem = currentList[nextIndex]
            val isNextSameType = nextIndex < adapterHelper.getItemCount() && nextItem is NewsArticleItem
            if (isNextSameType) {
                divider.visibility = View.VISIBLE
            } else {
                divider.visibility = View.INVISIBLE
            }

            // The click opens the article URL through the callback passed in by the fragment.
            root.setOnClickListener {
                onUrlClick(Uri.parse(newsArticle.url))
            }
        }

        /**
         * Empties the map and submits an empty list, which also removes the footer.
         */
        fun clearArticles() {
            data.clear()
            refreshItems()
        }

        override fun getItemCount() = adapterHelper.getItemCount()

        override fun getItemViewType(position: Int) = adapterHelper.getItemviewType(position).viewType

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
        ) {
            adapterHelper.bindViewHolder(holder, position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            return adapterHelper.createViewHolder(parent, viewType)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(NewsFragmentBinding.inflate(inflater, container, false))
        return requireBinding().root
    }

    /**
     * The fast scroller is detached while requireBinding can still reach the views. The loader is
     * cancelled because its listeners call requireBinding.
     */
    override fun onDestroyView() {
        requireBinding().fastScroller.detachFromRecyclerView()
        super.onDestroyView()
        adapterLoader?.cancel()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = context ?: throw RuntimeException("Context is null")

        setupToolbar(
            getString(R.string.menu_news),
            scrollFlags = 21,
        )

        requireBinding().loadingView.setOnRefreshClickListener { loadNews(true) }
        requireBinding().loadingView.showLoading()
        requireBinding().recyclerView.setHasFixedSize(true)

        val lm = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        requireBinding().recyclerView.layoutManager = lm

        requireBinding().refreshLayout.setOnRefreshListener(NewsRefreshCallback(this@NewsFragment))

        // After each list commit, the list jumps to the top only if the user has not scrolled.
        // This keeps newly sorted newest items in view without overriding the user's scroll
        // position.
        adapter = NewsSourceAdapter(ctx, UriOpenHandler(ctx, this)) {
            // Jump back to the top when the list was not scrolled yet
            if (totalScrolled == 0 && hasBinding()) {
                requireBinding().recyclerView.scrollToPosition(0)
            }
        }
        requireBinding().recyclerView.adapter = adapter

        requireBinding().fastScroller.attachToRecyclerView(requireBinding().recyclerView)

        requireBinding().recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    totalScrolled += dy
                }
            },
        )

        // Region resolution: the saved tag, or else the device locale; then the first exact match
        // in newsLocales; then the first tag with the same language; then DEFAULT_NEWS_LOCALE. For
        // example, a device set to de-AT has no exact match, so the language rule picks "de-de".
        val curNewsServerSaved = AppPreferences.preferences.getString("cur_news_server", null)
        val curServerLocale = curNewsServerSaved?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault()

        curNewsLocale =
            newsLocales.firstOrNull {
                Locale.forLanguageTag(it) == curServerLocale
            } ?: newsLocales.firstOrNull {
                Locale.forLanguageTag(it).language == curServerLocale.language
            } ?: DEFAULT_NEWS_LOCALE

        // The first load is not forced, so cached results younger than FRESH_TIME_MS may be used.
        loadNews(false)

        bindToolbarLifecycle(
            object : MenuProvider {
                override fun onCreateMenu(
                    menu: Menu,
                    menuInflater: MenuInflater,
                ) {
                    menuInflater.inflate(R.menu.menu_news, menu)
                }

                override fun onMenuClosed(menu: Menu) {
                }

                override fun onPrepareMenu(menu: Menu) {
                }

                // Only the region item is handled here; returning false lets any other item fall
                // through to other handlers.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        R.id.menu_news_server -> {
                            showLocaleMenu()
                            return true
                        }
                    }
                    return false
                }
            },
        )
    }

    /**
     * Pre-selects the current region in the sheet when its tag has an id. Otherwise the sheet
     * keeps whatever selection it had.
     */
    private fun showLocaleMenu() {
        val selectedId = idToNewsLocale.entries.firstOrNull { it.value == curNewsLocale }?.key
        if (selectedId != null) {
            newsLocaleMenu.selectedId = selectedId
        }
        showBottomSheet(requireActivity() as MainActivity, newsLocaleMenu)
    }

    /**
     * Does nothing when the fragment is detached, a load is still running, or no region is set.
     * Otherwise it clears the old articles and errors before starting, so results from different
     * regions never mix. showLoading doubles as the force-refresh flag.
     */
    fun loadNews(showLoading: Boolean) {
        if (!isAdded) return

        // if we're already loading we should wait for it to finish
        if (adapterLoader?.isLoading == true) return
        val locale = curNewsLocale ?: return

        requireBinding().loadingView.showLoading()
        adapter.clearArticles()
        errors.clear()

        val loader = WebsiteAdapterLoader()
        DensityUtils.applyToRecyclerView(requireBinding().recyclerView)

        loader.apply {
            staleAfter = FRESH_TIME_MS
            // The listeners below update the list and its views, so results come on the UI thread.
            setNotifyOnUiThread(true)

            // The region tag is inserted into the general news path. The cache key is the same
            // string, so each region is cached apart. Locale.US keeps the formatting independent
            // of the device locale.
            addAdapter(
                LeagueOfLegendsNewsAdapter(
                    source = NewsArticle.Source.Riot,
                    url = String.format(Locale.US, "https://www.leagueoflegends.com/%s/news/", locale),
                    locale = locale,
                ),
                cacheKey = String.format(Locale.US, "https://www.leagueoflegends.com/%s/news/", locale),
                id = "LOL_NEWS",
            )

            // Same as above but for the game-updates path. These articles carry RiotPatch, which
            // addArticles prefers when a URL appears on both pages.
            addAdapter(
                LeagueOfLegendsNewsAdapter(
                    source = NewsArticle.Source.RiotPatch,
                    url = String.format(Locale.US, "https://www.leagueoflegends.com/%s/news/game-updates/", locale),
                    locale = locale,
                ),
                cacheKey = String.format(Locale.US, "https://www.leagueoflegends.com/%s/news/game-updates/", locale),
                id = "LOL_NEWS_PATCH",
            )

            addCompleteListener(this@NewsFragment.onLoadedListener)
            addOnAdapterLoadedListener(this@NewsFragment.onWebsiteAdapterLoadedListener)

            startLoad(
                forceRefresh = showLoading,
            )
        }
        // Assigned only after startLoad, so the isLoading check in later calls sees this loader.
        adapterLoader = loader
    }

    companion object {
        /**
         * Order matters: the language fallback takes the first tag with a matching language. For
         * example, any English device locale without an exact match gets "en-us" rather than
         * "en-gb", and Spanish gets "es-es" before "es-mx".
         */
        private val newsLocales =
            listOf(
                "en-us",
                "en-gb",
                "de-de",
                "es-es",
                "fr-fr",
                "it-it",
                "en-pl",
                "pl-pl",
                "el-gr",
                "ro-ro",
                "hu-hu",
                "cs-cz",
                "es-mx",
                "pt-br",
                "ja-jp",
                "ru-ru",
                "tr-tr",
                "en-au",
                "ko-kr",
                "en-sg",
                "en-ph",
                "vi-vn",
                "th-th",
                "zh-tw",
            )

        private const val DEFAULT_NEWS_LOCALE = "en-us"

        // cache expiry time of 1 hour
        private const val FRESH_TIME_MS = 1 * 60 * 60 * 1000L
        private val TAG = "NewsFragment"
    }
}
