/*
 * Shows a dialog where the user switches an esports league filter on or off and picks leagues from
 * an icon grid. onCreate reads the filter flag and the selected league ids from saved state, or
 * else from shared preferences. They live in isFilter and in the adapter's selectedLeagues set.
 * They go to the bundle on rotation and back to preferences in onDestroyView. Leagues load
 * asynchronously through a WebsiteAdapterLoader, whose callback copies them into the leagues list
 * and hands them to the adapter on the UI thread. The grid's column count waits for the first
 * pre-draw, once the RecyclerView has a width.
 */
package com.dormetec.fenteria.esports

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.abs.BaseDialogFragment
import com.dormetec.fenteria.esports.objs.EsportsLeague
import com.dormetec.fenteria.esports.website_adapter.LeaguesWebsiteAdapter
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.util.DimenUtil
import com.dormetec.fenteria.util.IdUtil
import com.dormetec.fenteria.util.PreferenceUtil
import com.dormetec.fenteria.util.RefreshUiController
import com.dormetec.fenteria.util.SpanUtil
import com.squareup.picasso.Picasso
import java.util.HashSet

class FilterDialogFragment : BaseDialogFragment() {

    companion object {
        private val TAG = "FilterDialogFragment"

        private const val SIS_FILTER = "SIS_FILTER"
        private const val SIS_SELECTED_LEAGUES = "SIS_SELECTED_LEAGUES"
        private const val SIS_SCROLL_STATE = "SIS_SCROLL_STATE"
    }

    /**
     * Fragment-owned league list, filled by the loader callback and shared with the adapter; while
     * empty, loadLeagues treats the data as not yet loaded.
     */
    private val leagues = ArrayList<EsportsLeague>()
    private lateinit var adapter: FilterLeaguesAdapter

    private var isFilter: Boolean = false

    private lateinit var refreshUiController: RefreshUiController

    private var webLoader: WebsiteAdapterLoader? = null
    private lateinit var preferences: SharedPreferences

    /**
     * Stays null until the first pre-draw creates the manager, so a save before then stores no
     * scroll state.
     */
    internal var gridLayoutManager: GridLayoutManager? = null

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // safety check
        if (dialog != null) {
            // The width comes from a fixed dimension and the height fills the screen; this runs in
            // onStart because the dialog window exists by then.
            val width = context!!.resources.getDimensionPixelSize(R.dimen.encyclopedia_dialog_width)
            dialog.window?.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT) ?: throw RuntimeException("Window is null")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // remove default dialog stuff
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PatchNotesTheme)

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ctx = context ?: throw RuntimeException("Context is null")

        preferences = PreferenceUtil.getPreferences()

        adapter = FilterLeaguesAdapter(ctx)

        // Saved-state values take priority over preferences; both store the selected ids as a
        // string converted with the PreferenceUtil helpers.
        if (savedInstanceState != null) {
            isFilter = savedInstanceState.getBoolean(SIS_FILTER, false)
            val sl = savedInstanceState.getString(SIS_SELECTED_LEAGUES, "")
            // The setter also calls notifyDataSetChanged, so any bound items redraw with the new
            // selection.
            adapter.selectedLeagues = PreferenceUtil.stringToIntSet(sl)
        } else {
            isFilter = preferences.getBoolean("esports_filter", false)
            val sl = preferences.getString("esports_selected_leagues", "")
            adapter.selectedLeagues = PreferenceUtil.stringToIntSet(sl)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.dialog_fragment_filter, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Switch>(R.id.filterSwitch).isChecked = isFilter
        // The switch only updates isFilter here; preferences receive the value when the view is
        // destroyed.
        requireView().findViewById<Switch>(R.id.filterSwitch).setOnCheckedChangeListener({ _, isChecked ->
            isFilter = isChecked
        })

        // The RecyclerView has no width before layout, so the column count is computed in the
        // first pre-draw, and the listener removes itself so this runs once.
        requireView().findViewById<RecyclerView>(R.id.leaguesRecyclerView).viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                requireView().findViewById<RecyclerView>(R.id.leaguesRecyclerView).viewTreeObserver.removeOnPreDrawListener(this)
                // Passes the measured width, a 100dp item size and 16dp spacing, and uses
                // spans.first as the column count.
                val spans = SpanUtil.spanCount(requireView().findViewById<RecyclerView>(R.id.leaguesRecyclerView).width,
                        DimenUtil.dp(100f).toInt(),
                        DimenUtil.dp(16f).toInt())

                val manager = GridLayoutManager(context, spans.first)

                if (savedInstanceState != null) {
                    if (savedInstanceState.containsKey(SIS_SCROLL_STATE)) {
                        // The manager is created late, so any saved scroll state is restored into
                        // it here, before it is attached.
                        manager.onRestoreInstanceState(savedInstanceState.getParcelable(SIS_SCROLL_STATE))
                    }
                }

                gridLayoutManager = manager
                requireView().findViewById<RecyclerView>(R.id.leaguesRecyclerView).layoutManager = manager

                // Returning false cancels the current draw pass, so the next frame is drawn with
                // the new layout manager in place.
                return false
            }
        })

        requireView().findViewById<RecyclerView>(R.id.leaguesRecyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.leaguesRecyclerView).adapter = adapter

        // The retry action forces a reload even if leagues are already present.
        refreshUiController = RefreshUiController(rootView!!, View.OnClickListener { loadLeagues(true) })

        // A non-forced load returns early when leagues were already loaded.
        loadLeagues(false)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SIS_FILTER, isFilter)
        // Uses the same string form that the preferences use, so onCreate can read either source
        // the same way.
        outState.putString(SIS_SELECTED_LEAGUES, PreferenceUtil.intSetToString(adapter.selectedLeagues))
        gridLayoutManager?.let {
            val state = it.onSaveInstanceState()
            outState.putParcelable(SIS_SCROLL_STATE, state)
        }
    }

    override fun onDestroyView() {

        // Reads the switch from the view, so this must run before super.onDestroyView; apply
        // writes the values asynchronously.
        preferences
                .edit()
                .putBoolean("esports_filter", requireView().findViewById<Switch>(R.id.filterSwitch).isChecked)
                .putString("esports_selected_leagues", PreferenceUtil.intSetToString(adapter.selectedLeagues))
                .apply()

        super.onDestroyView()
    }


    inner class FilterItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val imageView: ImageView = v.findViewById(R.id.icon)
        val name: TextView = v.findViewById(R.id.name)
    }

    inner class FilterLeaguesAdapter(ctx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var leagues: List<EsportsLeague>? = null
        private val inflater = LayoutInflater.from(ctx)

        /**
         * Assigning a new set redraws every item, while the click handler changes the set in place
         * and refreshes only one item.
         */
        var selectedLeagues: MutableSet<Int> = HashSet()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.esports_filter_item, parent, false)
            return FilterItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as FilterItemViewHolder
            // leagues is non-null whenever this is called, since getItemCount returns 0 while it
            // is null.
            val league = leagues!![position]

            Picasso.with(context)
                    .load(league.logoUrl)
                    .into(h.imageView, null)

            IdUtil.getLeagueName(league.id)
            h.name.text = league.name

            val isSelected = selectedLeagues.contains(league.id)

            // Unselected leagues show a grayscale icon at 40% opacity and a name at 50% opacity;
            // selected ones show at full color and opacity.
            h.imageView.run {
                if (isSelected) {
                    colorFilter = null
                    alpha = 1f
                } else {
                    val colorMatrix = ColorMatrix()
                    colorMatrix.setSaturation(0f)
                    colorFilter = ColorMatrixColorFilter(colorMatrix)
                    alpha = 0.4f
                }
            }
            h.name.run {
                alpha = if (isSelected) {
                    1f
                } else {
                    0.5f
                }
            }

            // Toggles the league id in the set and refreshes the item at its position at click
            // time, not at bind time.
            h.itemView.setOnClickListener {
                val leagueId = league.id
                if (selectedLeagues.contains(leagueId)) {
                    selectedLeagues.remove(leagueId)
                } else {
                    selectedLeagues.add(leagueId)
                }
                notifyItemChanged(h.adapterPosition)
            }

        }

        override fun getItemCount(): Int {
            return leagues?.size ?: 0
        }
    }

    private fun loadLeagues(force: Boolean) {
        // When a non-forced call finds leagues already loaded, it only clears the loading
        // indicator and returns.
        if (!force && leagues.size > 0) {
            refreshUiController.setLoading(false)
            return
        }

        // Any earlier loader is cancelled before the field is replaced.
        webLoader?.cancel()

        webLoader = WebsiteAdapterLoader()
        webLoader?.setSynchronous(false)
        webLoader!!.setCache(LibraryManager.getInstance().cache)
        // Registers the leagues adapter with its source and a key string; the loader also uses the
        // library cache set above.
        webLoader!!.addAdapter(LeaguesWebsiteAdapter(), "http://data.example/data2/esports/leagues.json", "__ESPORTS_LEAGUES__")
        webLoader!!.setOnLoadedListener(object : OnLoadedListener {

            // UI updates in this callback go through runOnUiThread, so it may arrive on another
            // thread.
            override fun onLoaded(loader: WebsiteAdapter<Any>) {
                // -1 signals a successful load
                if (loader.status == -1) {
                    // Only a LeaguesWebsiteAdapter result is copied in; any other loader type
                    // leaves the list and the loading state untouched.
                    if (loader is LeaguesWebsiteAdapter) {
                        // Clearing before adding replaces the previous contents, so a forced
                        // reload does not duplicate leagues.
                        leagues.clear()
                        leagues.addAll(loader.leagues)
                        runOnUiThread(Runnable {
                            refreshUiController.setLoading(false)
                            refreshLeagueAdapter()
                        })
                    }
                } else {
                    runOnUiThread(Runnable {
                        // On failure the grid is hidden and the loader's status code is passed to
                        // showError.
                        requireView().findViewById<RecyclerView>(R.id.leaguesRecyclerView).visibility = View.INVISIBLE
                        refreshUiController.showError(loader.status)
                    })
                    Log.e(TAG, "Error: " + loader.status)
                }

            }
        }).load(force)
    }

    private fun refreshLeagueAdapter() {
        // The adapter holds the same list instance, so later clear and addAll calls change its
        // data even before the next notify.
        adapter.leagues = leagues
        adapter.notifyDataSetChanged()
    }

}
