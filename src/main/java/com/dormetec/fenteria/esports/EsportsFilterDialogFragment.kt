/*
 * Shows a grid of esports leagues in a dialog so the user can pick which leagues to filter by,
 * along with a switch that turns the filter on or off. On creation, the selected slugs are
 * restored from the saved state or from AppPreferences and handed to the inner adapter. The league
 * list itself is downloaded later by loadLeagues. Each tap on a card toggles the slug in the
 * adapter's set and rebuilds the item list. When the view is destroyed, the switch state and the
 * selected set are written back to preferences.
 */
package com.dormetec.fenteria.esports

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseBindingFragment
import coil.load
import colors.ColorUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.EsportsFilterDialogBinding
import com.dormetec.fenteria.databinding.EsportsFilterItemBinding
import com.dormetec.fenteria.esports.objs.EsportsLeague
import com.dormetec.fenteria.esports.website_adapter.LeaguesWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.view.GridAutofitLayoutManager
import com.dormetec.fenteria.view.LoadingView
import app.ui4.GridItemDecoration
import app.infographic.DiffComparator
import adapters.AdapterHelper
import services.AppServices
import app.settings.AppPreferences
import colors.ContextColors
import app.ui3.DensityUtils
import java.util.Locale
import java.util.StringTokenizer

class EsportsFilterDialogFragment : BaseBindingFragment<EsportsFilterDialogBinding>() {

    /**
     * Holds the most recent downloaded leagues; loadLeagues skips the network while this list is
     * non-empty unless a refresh is forced.
     */
    private val leagues = ArrayList<EsportsLeague>()
    /**
     * Kept so that a new load can cancel the previous one before starting.
     */
    private var webLoader: WebsiteAdapterLoader? = null
    private lateinit var adapter: FilterLeaguesAdapter
    var isFilter = false

    private lateinit var preferences: SharedPreferences

    private var gridLayoutManager: GridLayoutManager? = null

    inner class FilterLeaguesAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Stays null until setLeagues runs, so refreshItems does nothing while the download is
         * pending.
         */
        private var leagues: List<EsportsLeague>? = null
        /**
         * Slugs of the chosen leagues; a HashSet, so the saved order is not defined.
         */
        private var selectedLeagues: MutableSet<String> = HashSet()
        private val cardColor =
            ContextColors.resolveColor(context, R.attr.colorSurfaceContainerHighest)
        private val fadedCardColor: Int

        init {
            // Blend the card color halfway towards grey
            val greyColor = ColorUtils.getColor(context, R.color.grey_color)
            // Averages each channel with grey; e.g. grey (128,128,128) and a card of (40,40,40)
            // give (84,84,84).
            fadedCardColor = Color.rgb(
                (Color.red(greyColor) * 0.5f + Color.red(cardColor) * 0.5f).toInt(),
                (Color.green(greyColor) * 0.5f + Color.green(cardColor) * 0.5f).toInt(),
                (Color.blue(greyColor) * 0.5f + Color.blue(cardColor) * 0.5f).toInt()
            )
        }

        private val adapterHelper = AdapterHelper<LeagueItem>(
            EsportsItemDiffCallback(0),
            DiffComparator(18)
        ).apply {
            // Binds one LeagueItem; selected and unselected cards differ only in filter, alpha and
            // background, so every branch must reset all of them for recycled views.
            register(
                LeagueItem::class,
                EsportsFilterItemBinding::class,
                EsportsFilterItemBinding::inflate,
                { item: LeagueItem, binding: EsportsFilterItemBinding, _: RecyclerView.ViewHolder ->
                    val league = item.league
                    binding.icon.load(league.image)

                    Log.e("A", "Name for league not found slug: ${league.slug}")

                    binding.name.text = league.name

                    // Codes are matched in lowercase, so "EU" and "eu" both map to the same
                    // string; an unknown code falls back to the raw region text, e.g. "xx" shows
                    // as "XX", and a null region leaves the label null.
                    val regionCode = league.region?.lowercase(Locale.US)
                    val regionName = when (regionCode) {
                        "cn" -> context.getString(R.string.region_cn)
                        "eu" -> context.getString(R.string.region_eu)
                        "jp" -> context.getString(R.string.region_jp)
                        "kr" -> context.getString(R.string.region_kr)
                        "na" -> context.getString(R.string.region_na)
                        "ru" -> context.getString(R.string.region_ru)
                        "tr" -> context.getString(R.string.region_tr)
                        "vn" -> context.getString(R.string.region_vn)
                        "lan" -> context.getString(R.string.region_lan)
                        "lms" -> context.getString(R.string.region_lms)
                        "oce" -> context.getString(R.string.region_oce)
                        "sea" -> context.getString(R.string.region_sea)
                        "intl" -> context.getString(R.string.region_intl)
                        "latam" -> context.getString(R.string.region_latam)
                        else -> {
                            Log.e("A", "Name for region not found: ${league.region}")
                            null
                        }
                    } ?: league.region

                    binding.region.text = regionName?.uppercase(Locale.getDefault())

                    if (item.isSelected) {
                        binding.icon.colorFilter = null
                        binding.icon.alpha = 1.0f

                    } else {
                        // A saturation of 0 renders the logo in greyscale for unselected leagues.
                        binding.icon.colorFilter =
                            ColorMatrixColorFilter(ColorMatrix().also { it.setSaturation(0f) })
                        binding.icon.alpha = 0.3f
                    }

                    binding.name.alpha = if (item.isSelected) 1.0f else 0.5f
                    binding.region.alpha = if (item.isSelected) 0.5f else 0.3f

                    if (item.isSelected) {
                        binding.card.setCardBackgroundColor(cardColor)
                    } else {
                        binding.card.setCardBackgroundColor(fadedCardColor)
                    }

                    // Clicks go through toggleLeague, which rebuilds the whole list instead of
                    // patching only this row.
                    binding.rootView.setOnClickListener {
                        toggleLeague(this@FilterLeaguesAdapter, league)
                    }
                },
                null
            )
        }

        /**
         * Returns the live set rather than a copy, so onSaveInstanceState and onDestroyView see
         * the latest toggles.
         */
        fun getSelectedLeagues(): Set<String> {
            return selectedLeagues
        }

        /**
         * Pairs each league with its current selection flag and passes the new list to
         * adapterHelper.submit, which replaces what the RecyclerView shows.
         */
        fun refreshItems() {
            this.leagues?.let { leagues ->
                adapterHelper.submit(
                    leagues.map {
                        LeagueItem(
                            league = it,
                            isSelected = selectedLeagues.contains(it.slug)
                        )
                    },
                    this,
                    null
                )
            }
        }

        private fun toggleLeague(adapter: FilterLeaguesAdapter, league: EsportsLeague) {
            // A league with a null slug cannot be selected, as contains(null) in refreshItems
            // never matches it.
            val slug = league.slug ?: return
            // Each toggle either removes or adds the slug, so two taps restore the original state.
            if (adapter.selectedLeagues.contains(slug)) {
                adapter.selectedLeagues.remove(slug)
            } else {
                adapter.selectedLeagues.add(slug)
            }
            adapter.refreshItems()
        }

        override fun getItemCount(): Int {
            return adapterHelper.getItemCount()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return adapterHelper.createViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapterHelper.bindViewHolder(holder, position)
        }

        /**
         * The list is sorted by name before display, so the grid order does not depend on the
         * download order.
         */
        fun setLeagues(leagues: List<EsportsLeague>) {
            this.leagues = leagues.sortedBy { it.name }
            refreshItems()
        }

        /**
         * Replaces the set outright; callers pass a fresh HashSet so the adapter owns a mutable
         * copy.
         */
        fun setSelectedLeagues(selectedLeagues: MutableSet<String>) {
            this.selectedLeagues = selectedLeagues
            refreshItems()
        }
    }

    data class LeagueItem(
        val league: EsportsLeague,
        val isSelected: Boolean
    )

    /**
     * The adapter is created here, before any view exists, so the restored selection is in place
     * when the leagues arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = this.context ?: throw RuntimeException("Context is null")
        preferences = AppPreferences.instance()
        adapter = FilterLeaguesAdapter(context)
        if (savedInstanceState != null) {
            isFilter = savedInstanceState.getBoolean(SIS_FILTER, false)
            // Parses the comma-joined string from onSaveInstanceState; StringTokenizer skips empty
            // tokens, so "lck,lec," yields just {lck, lec} and "" yields an empty set.
            val selectedLeagues = savedInstanceState.getString(SIS_SELECTED_LEAGUES, "")!!
            val selectedLeaguesTokenizer = StringTokenizer(selectedLeagues, ",")
            val selectedLeaguesSet = HashSet<String>()
            while (selectedLeaguesTokenizer.hasMoreTokens()) {
                selectedLeaguesSet.add(selectedLeaguesTokenizer.nextToken())
            }
            adapter.setSelectedLeagues(selectedLeaguesSet.toHashSet())
        } else {
            // Without saved state, the filter switch is on whenever AppPreferences.lookup(false)
            // returns a non-null value.
            isFilter = AppPreferences.lookup(false) != null
            val selectedLeagues = AppPreferences.lookup(true) ?: emptySet<String>()
            adapter.setSelectedLeagues(selectedLeagues.toHashSet())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(EsportsFilterDialogBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog so the dialog is built with it.
        setStyle(STYLE_NO_TITLE, R.style.Theme_CatalystLol_DialogFragment)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // When the fragment has no dialog, there is no window to size and this step is skipped.
        val dialog = dialog ?: return

        val width = requireContext().resources.getDimensionPixelSize(R.dimen.dialog_width_league_filter)

        val window = dialog.window ?: throw RuntimeException("Window is null")
        // Fixed width from resources, full height of the screen.
        window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.filterSwitch.isChecked = isFilter

        // Switch changes are handled by EsportsFilterCheckedListener; the initial isChecked is set
        // before attaching it.
        binding.filterSwitch.setOnCheckedChangeListener(EsportsFilterCheckedListener(this))

        val resources = resources

        val dmg = resources.getDimensionPixelSize(R.dimen.esports_main_dimen)

        // 8dp spacing around grid cells.
        val decoration = GridItemDecoration(DensityUtils.dpToPx(8f).toInt(), true, true, true)
        binding.recyclerView.addItemDecoration(decoration)

        // Column count comes from GridAutofitLayoutManager using the esports_main_dimen cell size.
        binding.recyclerView.layoutManager = GridAutofitLayoutManager(requireContext(), dmg)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter

        // The retry action forces a new download even if leagues are already held.
        binding.loadingView.setOnRefreshClickListener {
            loadLeagues(true)
        }
        binding.loadingView.showLoading()

        // Loads from the network the first time; on a recreated view with leagues already held, it
        // only updates the loading view.
        loadLeagues(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(SIS_FILTER, isFilter)

        // Get selected leagues
        val leagues = adapter.getSelectedLeagues()
        // Joins slugs with a trailing comma, e.g. {lck, lec} becomes "lck,lec,", which onCreate
        // splits back apart.
        val builder = StringBuilder()

        for (leagueSlug in leagues) {
            builder.append(leagueSlug).append(",")
        }

        outState.putString(SIS_SELECTED_LEAGUES, builder.toString())

        // Save scroll state
        gridLayoutManager?.let { layoutManager ->
            outState.putParcelable(SIS_SCROLL_STATE, layoutManager.onSaveInstanceState())
        }
    }

    /**
     * The switch and the adapter's selection are read here, while binding is still available, and
     * are stored under the esports2_ keys.
     */
    override fun onDestroyView() {
        // Save settings

        val filter = binding.filterSwitch.isChecked
        val selectedLeagues = adapter.getSelectedLeagues()

        // The choices are written before super.onDestroyView runs. The applied flag records that the user has
        // saved a filter at least once.
        AppPreferences.preferences.edit()
            .putBoolean("esports2_filter", filter)
            .putStringSet("esports2_selected_leagues", selectedLeagues)
            .putBoolean("esports_filter_applied", true)
            .apply()

        super.onDestroyView()
    }

    /**
     * Runs a fresh download if forceRefresh is true or nothing has been loaded yet; otherwise it
     * reuses the held leagues.
     */
    fun loadLeagues(forceRefresh: Boolean) {
        val cachedLeagues = leagues

        if (cachedLeagues.size > 0 && !forceRefresh) {
            LoadingView.applyAnimationQuality(binding.loadingView, 3)
        } else {
            webLoader?.cancel()

            // Caching is turned off, so each load hits the source rather than a stored copy.
            val loader = WebsiteAdapterLoader()
            loader.setCacheEnabled(false)
            loader.setCacheDirectory(AppServices.instance().cacheDirectory)
            val srcUrl = "https://esports-data.example/data2/esports3/leagues.json"
            val key = "__ESPORTS2_LEAGUES__"

            loader.loadAdapter(LeaguesWebsiteAdapter(), srcUrl, key)
            // Any error value other than -1 is treated as a failure; EsportsFragmentTask is given
            // code 1 and run through runIfAdded.
            loader.setListener { websiteAdapter ->
                if (websiteAdapter.error != -1) {
                    runIfAdded(EsportsFragmentTask(this, websiteAdapter, 1))
                    Log.e(TAG, "Error: ${websiteAdapter.error}")
                } else {
                    if (websiteAdapter is LeaguesWebsiteAdapter) {
                        // The shared list is cleared and refilled, then shown through runIfAdded,
                        // so no adapter update happens once the fragment has been removed.
                        leagues.clear()
                        val adapterData = websiteAdapter.getData()
                        leagues.addAll(adapterData)

                        runIfAdded(Runnable {
                            setLeagues()
                        })
                    }
                }
            }

            // The listener is attached before refresh starts the load.
            loader.refresh(forceRefresh)
            webLoader = loader
        }
    }

    /**
     * Updates the loading view and passes the leagues to the adapter, which sorts them and marks
     * the saved selection.
     */
    private fun setLeagues() {
        LoadingView.applyAnimationQuality(binding.loadingView, 3)

        adapter.setLeagues(leagues)
    }

    companion object {
        private const val TAG = "EsportsFilterDialogFragment"

        /**
         * Nothing in this class reads this key back, and gridLayoutManager is never assigned here,
         * so it is never written either.
         */
        private const val SIS_SCROLL_STATE = "SIS_SCROLL_STATE"
        private const val SIS_FILTER = "SIS_FILTER"
        private const val SIS_SELECTED_LEAGUES = "SIS_SELECTED_LEAGUES"
    }
}
