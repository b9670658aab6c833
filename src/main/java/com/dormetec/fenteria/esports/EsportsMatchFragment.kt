/*
 * Shows one esports match: the schedule item and optional tournament come from the fragment
 * arguments, the action bar gets a title built from the tournament id, and the header shows both
 * teams, the score or "vs", one chip per game and the watch links for the selected game. Match
 * details are fetched only after the activity-scoped view model delivers an API key; LoadObserver
 * then starts a WebsiteAdapterLoader, stores the parsed event in scheduleItemDetails and redraws
 * the header. The spoiler flag lives in shared preferences: the menu toggle writes it, and the
 * change listener calls refreshSpoilerState, which redraws the header and the menu item. onCreate
 * must fill scheduleItem and preferences, and onCreateView must set the binding, before
 * onViewCreated reads them.
 */
package com.dormetec.fenteria.esports

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import services.AppServices
import app.lib.core.data.ChampionLibrary
import app.lib.core.data.ItemLibrary
import app.lib.core.data.SummonerLibrary
import app.lib.core.databinding.FragmentEsportsMatchBinding
import app.lib.core.ui.base.BaseBindingFragment
import app.settings.AppPreferences
import app.shared.core.util.DisplayUtils
import app.lib.core.util.EsportsUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.EsportsTournament
import com.dormetec.fenteria.esports.objs.MatchTeamData
import com.dormetec.fenteria.esports.objs.ScheduleItemDetails
import com.dormetec.fenteria.esports.objs.ScheduleItemDetailsRaw
import com.dormetec.fenteria.esports.website_adapter.ScheduleItemDetailsWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import q.w.m_2

class EsportsMatchFragment : BaseBindingFragment<FragmentEsportsMatchBinding>() {

    companion object {
        @JvmStatic private val TAG = EsportsMatchFragment::class.java.simpleName
        private const val ARG_SCHEDULE_ITEM = "arg_schedule_item"
        private const val ARG_TOURNAMENT = "arg_tournament"

        /**
         * The schedule item is required, because onCreate throws without it. The tournament may be
         * null, and then the action bar falls back to the generic esports title.
         */
        fun newInstance(scheduleItem: EsportsScheduleItem, tournament: EsportsTournament?): Fragment {
            val f = EsportsMatchFragment()
            val args = Bundle()
            args.putParcelable(ARG_SCHEDULE_ITEM, scheduleItem)
            args.putParcelable(ARG_TOURNAMENT, tournament)
            f.arguments = args
            return f
        }
    }
    
    /**
     * Set from the arguments in onCreate. Reading it earlier throws, because it is lateinit.
     */
    private lateinit var scheduleItem: EsportsScheduleItem
    private var tournament: EsportsTournament? = null
    private lateinit var preferences: SharedPreferences
    /**
     * Cached copy of the preference. refreshSpoilerState compares the new value against it and
     * redraws only when it differs, so starting at false means the first refresh redraws only if
     * the preference is true.
     */
    private var enableSpoilers: Boolean = false
    private var spoilerMenuItem: MenuItem? = null
    private var websiteAdapterLoader: WebsiteAdapterLoader? = null
    /**
     * Holds the loader started by the latest LoadObserver delivery. A new delivery cancels and
     * replaces it, and onDestroy cancels it.
     */
    private var matchDetailsLoader: WebsiteAdapterLoader? = null
    /**
     * Built from the context in onCreate and used only to inflate the game chips.
     */
    private lateinit var inflater: LayoutInflater
    /**
     * Position in this list equals the zero-based game index, which updateGameButtonColors
     * compares against selectedGame. updateMatchHeader clears and refills it whenever it rebuilds
     * the chips.
     */
    private val gameButtons = ArrayList<Button>()

    /**
     * Stays null until the details request succeeds. Until then updateWatchLinks finds no per-game
     * video list and leaves that button hidden.
     */
    private var scheduleItemDetails: ScheduleItemDetails? = null
    private var scheduleItemDetailsLoadComplete = false
    /**
     * Zero-based index into both game lists read by updateWatchLinks.
     */
    private var selectedGame = 0
    /**
     * Matched as a prefix of each video's locale, so "en" matches a locale such as "en-US".
     */
    private var preferredLocale = "en"

    /**
     * Uses the default locale, with a long date and a short time.
     */
    private val dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)

    private val championLibrary: ChampionLibrary
    private val itemLibrary: ItemLibrary
    private val summonerLibrary: SummonerLibrary

    /**
     * Scoped to the activity, so the key and its refresh state are shared beyond this fragment's
     * own lifetime.
     */
    private val esportsApiKeyViewModel: EsportsApiKeyViewModel by activityViewModels()

    /**
     * The key is ignored, so any preference change re-reads the spoiler flag, and
     * refreshSpoilerState does nothing unless that flag actually changed.
     */
    private val onPrefChangedListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        refreshSpoilerState()
    }

    /**
     * For example, if the stored value changes from false to true, prev is false and the new value
     * is true, so the header redraws with the score and the menu item switches to "hide". If the
     * value is unchanged, nothing is redrawn.
     */
    fun refreshSpoilerState(): Unit {
        val prevShowSpoilers = enableSpoilers
        enableSpoilers = preferences.getBoolean("esports_show_spoilers", false)
        if (prevShowSpoilers != enableSpoilers) {
            runOnUiThread {
                updateMatchHeader()
                updateSpoilerMenuItem()
            }
        }
    }

    /**
     * The URL comes from the clicked view's tag. A view without a String tag does nothing, and so
     * does any click while the fragment is detached.
     */
    private val onUrlClickListener = View.OnClickListener { v ->
        if (!isAdded) return@OnClickListener
        val ctx = context?: return@OnClickListener
        val url = v.tag as? String
        url?.let {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(it)
            DisplayUtils.openIntent(ctx, parentFragmentManager, intent)
        }
    }

    /**
     * Shows the tagged URL as a toast. It holds the fragment only weakly.
     */
    private val onUrlLongClickListener = UrlLongClickListener(this)

    /**
     * The tag must be the MatchTeamData that updateMatchHeader stores on the team views, and
     * checkNotNull throws if it is missing. The team screen replaces the content container and
     * goes on the back stack, so Back returns to this match.
     */
    private val onTeamClickListener = View.OnClickListener { v ->
        if (!isAdded) return@OnClickListener

        val teamData = checkNotNull(v.tag) as MatchTeamData
        val fragment = EsportsTeamFragment.newInstance(teamData)
        parentFragmentManager.beginTransaction()
                .setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
                .replace(R.id.content, fragment, null)
                .addToBackStack(null)
                .commit()
    }

    /**
     * Stays a no-op until onViewCreated assigns the expand/collapse toggle, so calls made earlier,
     * or when the context was null there, change nothing.
     */
    private var expandInfo: () -> Unit = {}

    /**
     * The title names the action a tap performs: with spoilers shown it offers hiding them. Before
     * the options menu exists, spoilerMenuItem is null and the call does nothing.
     */
    fun updateSpoilerMenuItem() {
        spoilerMenuItem?.let {
            if (enableSpoilers) {
                it.setIcon(2131230957)
                it.setTitle(R.string.hide_spoilers)
            } else {
                it.setIcon(2131230959)
                it.setTitle(R.string.show_spoilers)
            }
        }
    }

    /**
     * The selected chip gets the full color, and the others get alpha 76 of 255, about 30%. With
     * three chips and selectedGame 1, only the middle chip is fully opaque.
     */
    fun updateGameButtonColors() {
        context?. let { ctx ->
            var i = 0
            val n = gameButtons.size
            while (i < n) {
                val b = gameButtons[i]
                val color = m_2.k(ctx, R.attr.colorOnPrimary)
                if (selectedGame == i) {
                    b.setTextColor(color)
                } else {
                    b.setTextColor(ColorUtils.setAlphaComponent(color, 76))
                }
                i++
            }
        }
    }

    /**
     * Links come from two sources: the four fixed video fields of the schedule item's game, and
     * the video list of the loaded match details. When a list is non-null, selectedGame must be
     * within it, since get throws on an index past its end.
     */
    fun updateWatchLinks() {
        val matchGameData = scheduleItemDetails?.matchDetails?.games?.get(selectedGame)
        val gameExtra = scheduleItem.match.games?.get(selectedGame)
        val vodData = gameExtra?.vods
        val englishVodUrl = vodData?.englishVod?.url
        val englishPovUrl = vodData?.englishPov?.url
        val originalPovUrl = vodData?.originalPov?.url
        val originalVodUrl = vodData?.originalVod?.url
        // Prefers the first video whose locale starts with preferredLocale, otherwise the first
        // video at all. A list of ko-KR and en-US picks en-US; a list with only ko-KR picks ko-KR;
        // an empty or absent list gives null.
        val youTubeVodId =
                matchGameData?.vods?.firstOrNull {it.locale.startsWith(preferredLocale)}
                        ?: matchGameData?.vods?.firstOrNull()
        // A short video link is built from the chosen video's id. No id leaves the URL null, which
        // hides its button.
        val youTubeVodUrl = youTubeVodId?.videoId?.let { "https://youtu.be/" + it }

        // Each pair ties one URL to the button that opens it. The order here alone decides which
        // button shows which link.
        val links = arrayOf(
            Pair(englishVodUrl?.replace("amp;", ""), getBinding().fullGameButton),
            Pair(englishPovUrl, getBinding().gameStartButton),
            Pair(originalPovUrl, getBinding().highlightsButton),
            Pair(originalVodUrl, getBinding().povButton),
            Pair(youTubeVodUrl, getBinding().fullGameOriginalButton)
        )
        // A null URL hides its button, and a present URL shows it and stores the URL for the click
        // and long-click listeners.
        for ((url, b) in links) {
            if (url != null) {
                b.setOnClickListener(onUrlClickListener)
                b.setOnLongClickListener(onUrlLongClickListener)
                b.visibility = View.VISIBLE
                // Removing "amp;" turns an HTML-escaped "&amp;" back into "&" before the URL is
                // stored for the click listener.
                b.tag = url.replace("amp;", "")
            } else {
                b.visibility = View.GONE
            }
        }

        // The error text appears only when all five URLs are null, that is, when no watch button
        // is visible.
        if (englishVodUrl == null && englishPovUrl == null && originalPovUrl == null && originalVodUrl == null && youTubeVodUrl == null) {
            getBinding().watchGameErrorView.visibility = View.VISIBLE
            getBinding().watchGameErrorView.setText(R.string.no_replays_found)
        } else {
            getBinding().watchGameErrorView.visibility = View.GONE
        }
    }

    /**
     * Throws if the context, the arguments or the schedule item is missing, so the fragment has to
     * be created through newInstance. The tournament may be absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ctx = context?: throw RuntimeException("Context is null in onCreate")

        inflater = LayoutInflater.from(ctx)

        preferences = AppPreferences.preferences

        val args = arguments?: throw RuntimeException("Arguments is null")
        scheduleItem = args.getParcelable<EsportsScheduleItem>(ARG_SCHEDULE_ITEM) ?: error("SheduleItem is null")
        tournament = args.getParcelable(ARG_TOURNAMENT)

        val matchData = scheduleItem.match
        matchData.flags
    }

    /**
     * After inflating the menu, syncs the spoiler item with the state already loaded.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_esports_match_details, menu)
        spoilerMenuItem = menu.findItem(R.id.toggle_spoilers)
        updateSpoilerMenuItem()
    }

    /**
     * setHasOptionsMenu makes the menu callbacks run. The binding is set here, before
     * onViewCreated and updateMatchHeader read it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_esports_match, container, false)
        setBinding(FragmentEsportsMatchBinding.bind(view))
        return getBinding().root
    }

    /**
     * Pairs with the registration in onViewCreated, so the listener, which redraws views, does not
     * fire after the binding's view is gone.
     */
    override fun onDestroyView() {
        preferences.unregisterOnSharedPreferenceChangeListener(onPrefChangedListener)
        super.onDestroyView()
    }

    /**
     * The loaders are cancelled only when the fragment itself is destroyed, not when only its view
     * is.
     */
    override fun onDestroy() {
        super.onDestroy()
        matchDetailsLoader?.cancel()
        websiteAdapterLoader?.cancel()
    }

    /**
     * Refresh reloads with force set. The spoiler toggle only writes the inverted preference, and
     * the preference listener then does the redraw.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh -> loadData(true)
            R.id.toggle_spoilers -> {
                val showSpoilers = !preferences.getBoolean("esports_show_spoilers", false)
                preferences.edit().putBoolean("esports_show_spoilers", showSpoilers).apply()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Order: title, then the header, then data loading once the globals are ready, then the
     * spoiler state, then the listener, and last the expandable info panel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()

        val mainActivity = activity as MainActivity

        val tournamentId = tournament?.id
        var tournamentTitle: String? = null

        if (tournamentId != null) {
            // The compiled pattern is cached in a shared EsportsUtils field, so it is compiled
            // only once.
            var pattern = EsportsUtils.tournamentPattern
            if (pattern == null) {
                // "lck_2017_spring" gives slug lck, year 2017 and the spring split. "[a-z]+"
                // cannot match an underscore, so "na_academy_2016_summer" matches only through the
                // na_academy alternative.
                pattern = Pattern.compile("([a-z]+|na_academy)_([0-9]+)_(summer|spring)")
                EsportsUtils.tournamentPattern = pattern
            }
            val matcher = pattern.matcher(tournamentId)
            if (matcher.matches()) {
                val slug = matcher.group(1)
                val yearString = matcher.group(2)
                val year = yearString.toInt()
                // The pattern allows only spring or summer, so anything that is not spring is
                // summer.
                val split = if (matcher.group(3) == "spring") ctx.getString(R.string.spring_split) else ctx.getString(R.string.summer_split)
                when (slug) {
                    "na_academy" ->
                        tournamentTitle = ctx.getString(R.string.tournament_na_academy_format, year, split)

                    "eu" -> tournamentTitle = ctx.getString(R.string.tournament_eu_format, year, split)

                    "na" -> tournamentTitle = ctx.getString(R.string.tournament_na_format, year, split)

                    "lck" -> tournamentTitle = ctx.getString(R.string.tournament_lck_format, year, split)

                    "lms" -> tournamentTitle = ctx.getString(R.string.tournament_lms_format, year, split)

                    "lpl" -> tournamentTitle = ctx.getString(R.string.tournament_lpl_format, year, split)

                    "eucs" -> tournamentTitle = ctx.getString(R.string.tournament_eucs_format, year, split)

                    "nacs" -> tournamentTitle = ctx.getString(R.string.tournament_nacs_format, year, split)
                }
            }
            // Unknown regional slugs fall back to the fixed tournament names
            if (tournamentTitle == null) {
                // Exact ids are matched here. Any other id falls to else: "lec_2020_summer"
                // matches the pattern but has no known slug, so it becomes "LEC 2020 SUMMER".
                when (tournamentId) {
                    "all_star_2015" -> tournamentTitle = ctx.getString(R.string.tournament_all_star_format, 2015)

                    "all_star_2016" -> tournamentTitle = ctx.getString(R.string.tournament_all_star_format, 2016)

                    "msi_2016" -> tournamentTitle = ctx.getString(R.string.tournament_msi_format, 2016)

                    "msi_2017" -> tournamentTitle = ctx.getString(R.string.tournament_msi_format, 2017)

                    "world_championship_2015" -> tournamentTitle = ctx.getString(R.string.tournament_world_championship_format, 2015)

                    "world_championship_2016" -> tournamentTitle = ctx.getString(R.string.tournament_world_championship_format, 2016)

                    "iwci_2016" -> tournamentTitle = ctx.getString(R.string.tournament_iwci_format, 2016)

                    "iwcq_2016" -> tournamentTitle = ctx.getString(R.string.tournament_iwcq_format, 2016)

                    "iwc_worlds_2015" -> tournamentTitle = ctx.getString(R.string.tournament_iwcq_format, 2015)

                    "iwc_allstar_2015" -> tournamentTitle = ctx.getString(R.string.tournament_iwc_all_star_format, 2015)

                    else -> {
                        Log.e(EsportsUtils.TAG, "Tournament not supported: " + tournamentId)
                        tournamentTitle = tournamentId.replace('_', ' ').toUpperCase(Locale.US)
                    }
                }
            }
        }

        // No tournament, or no id, gives the generic esports title.
        if (tournamentTitle == null) tournamentTitle = getString(R.string.esports)

        mainActivity.setActionBarTitle(tournamentTitle, true)

        updateMatchHeader()

        val globalsConfig = AppServices.GlobalsConfig.getInstance()
        // Loading waits until the globals config reports it is loaded.
        globalsConfig.runWhenLoaded { loadData(false) }
        refreshSpoilerState()

        preferences.registerOnSharedPreferenceChangeListener(onPrefChangedListener)

        context?. let { ctx ->
            val ss = ConstraintSet()
            ss.clone(getBinding().constraintLayout)

            val expand = ConstraintSet()
            expand.load(ctx, R.layout.fragment_esports_match_expanded)


            // Takes the first game that has a discussion link. The games list may hold null
            // entries, and those are skipped.
            val postMatchDiscussionData = scheduleItem.match.games?.firstOrNull { it?.vods?.postMatchDiscussion != null }
            val postMatchDiscussionUrl = postMatchDiscussionData?.vods?.postMatchDiscussion?.url


            // startTime is passed to Date, which reads it as milliseconds since the epoch.
            getBinding().matchDateTextView.text = dateFormat.format(Date(scheduleItem.startTime))

            if (postMatchDiscussionUrl != null) {
                val configuration = resources.configuration
                val configurationLanguage = configuration.locale.language
                val systemLanguage = Resources.getSystem().configuration.locale.language
                // The discussion link is only shown when the system or app language is English
                if (systemLanguage == Locale.ENGLISH.language || configurationLanguage == Locale.ENGLISH.language) {
                    getBinding().postMatchDiscussionTextView.setText(R.string.reddit)
                    getBinding().postMatchDiscussionTextView.tag = postMatchDiscussionUrl
                    getBinding().postMatchDiscussionTextView.setOnClickListener(onUrlClickListener)
                    getBinding().postMatchDiscussionTextView.setOnLongClickListener(onUrlLongClickListener)
                } else {
                    expand.setVisibility(R.id.postMatchDiscussionTitleTextView, ConstraintSet.GONE)
                    expand.setVisibility(R.id.postMatchDiscussionTextView, ConstraintSet.GONE)
                }
            } else {
                expand.setVisibility(R.id.postMatchDiscussionTitleTextView, ConstraintSet.GONE)
                expand.setVisibility(R.id.postMatchDiscussionTextView, ConstraintSet.GONE)
            }

            // hadInfoAnim is captured by the lambda. The first call applies expand, the next
            // restores ss, and so on in alternation.
            var hadInfoAnim = false
            expandInfo = {
                val set: ConstraintSet = if (hadInfoAnim) ss else expand
                hadInfoAnim = !hadInfoAnim
                set.applyTo(getBinding().constraintLayout)
            }
            getBinding().moreInfo.setOnClickListener { expandInfo() }
        }

        // Matches that are not finished start with the info panel expanded. If no context was
        // available above, this call does nothing.
        if (!EsportsUtils.isMatchFinished(scheduleItem)) {
            expandInfo()
        }
    }

    /**
     * Returns true even when the fragment is gone, so the long press is always consumed. The
     * view's tag must be a String, which holds for every view this listener is attached to here.
     */
    private class UrlLongClickListener(fragment: EsportsMatchFragment) : View.OnLongClickListener {

        private val fragmentWeakReference = WeakReference<EsportsMatchFragment>(fragment)

        override fun onLongClick(v: View): Boolean {
            val fragment = fragmentWeakReference.get()?: return true
            DisplayUtils.toast(fragment.context, v.tag as String)
            return true
        }
    }

    /**
     * force comes from loadData and is passed to loader.load, so a menu refresh can bypass cached
     * results.
     */
    private class LoadObserver(
        esportsMatchFragment: EsportsMatchFragment,
        val force : Boolean
    ): Observer<String?> {

        private val esportsMatchFragmentWeakReference = WeakReference(esportsMatchFragment)

        /**
         * Each API key delivered loads the match details with that key, unless the view model
         * reports a refresh in progress.
         */
        override fun onChanged(v: String?) {
            val esportsMatchFragment = esportsMatchFragmentWeakReference.get()?:return
            val isRefreshing = esportsMatchFragment.esportsApiKeyViewModel.isRefreshing()
            if (!isRefreshing && v != null) {
                // Any earlier loader is cancelled before this one replaces it.
                esportsMatchFragment.matchDetailsLoader?.cancel()
                // The match id is inserted into the request URL and also into the adapter's key,
                // "matchDetailsWebsiteAdapter/<id>".
                val matchId = esportsMatchFragment.scheduleItem.match.id
                val loader = WebsiteAdapterLoader()
                loader.setHttpClient(AppServices.getInstance().httpClient)
                // The delivered key is sent as the x-api-key request header.
                loader.addHeader("x-api-key", v)
                loader.addWebsiteAdapter(
                    ScheduleItemDetailsWebsiteAdapter(),
                    String.format(Locale.US, "https://esports-api.lolesports.com/persisted/gw/getEventDetails?hl=en-US&id=%s", matchId),
                    "matchDetailsWebsiteAdapter/$matchId"
                )
                // A failed request leaves the details unset; loaded details redraw the header.
                loader.setListener { results, _ ->
                    esportsMatchFragment.scheduleItemDetailsLoadComplete = true
                    // The completion flag is set before this check, so it becomes true even when
                    // the result is missing or of another type.
                    val details = results?.firstOrNull() as? ScheduleItemDetailsRaw ?: return@setListener
                    esportsMatchFragment.scheduleItemDetails = details.data?.event
                    esportsMatchFragment.runOnUiThread { esportsMatchFragment.updateMatchHeader() }
                }
                // The loader is stored after load starts, so that a later delivery or onDestroy
                // can cancel it.
                loader.load(force)
                esportsMatchFragment.matchDetailsLoader = loader
            }
        }
    }

    /**
     * viewLifecycleOwner is only valid while the view exists, so this must run after onCreateView.
     * fetchApiKey asks the view model for a key, which reaches the observer through onChanged.
     */
    fun loadData(force: Boolean) {
        // The observer is tied to the view lifecycle, so it stops once the view is destroyed. An
        // earlier one is removed first, so a refresh does not add another.
        esportsApiKeyViewModel.getApiKey().removeObservers(viewLifecycleOwner)
        esportsApiKeyViewModel.getApiKey().observe(viewLifecycleOwner, LoadObserver(this, force))
        esportsApiKeyViewModel.fetchApiKey()
    }

    /**
     * Both team entries must be present, because checkNotNull throws otherwise, and a missing
     * result counts as zero wins. Team icons load only while the image view is empty, so redraws
     * do not reload them, but the chips are rebuilt on every call.
     */
    fun updateMatchHeader() {
        context?. let {  ctx ->
            val matchData = scheduleItem.match
            val t1 = checkNotNull(matchData.teams[0])
            val t2 = checkNotNull(matchData.teams[1])

            val score1 = t1.result?.gameWins?: 0
            val score2 = t2.result?.gameWins?: 0


            getBinding().team1Name.text = t1.name
            getBinding().team1Name.setTextColor(ContextCompat.getColor(ctx, R.color.colorTextTitle))

            if (getBinding().team1IconView.drawable == null) {
                EsportsUtils.loadTeamIcon(getBinding().team1IconView, t1)
            }
            getBinding().team1IconView.tag = t1
            getBinding().team1IconView.setOnClickListener(onTeamClickListener)
            getBinding().team1Name.tag = t1
            getBinding().team1Name.setOnClickListener(onTeamClickListener)

            getBinding().team2Name.text = t2.name
            getBinding().team2Name.setTextColor(ContextCompat.getColor(ctx, R.color.colorTextTitle))

            if (getBinding().team2IconView.drawable == null) {
                EsportsUtils.loadTeamIcon(getBinding().team2IconView, t2)
            }
            getBinding().team2IconView.tag = t2
            getBinding().team2IconView.setOnClickListener(onTeamClickListener)
            getBinding().team2Name.tag = t2
            getBinding().team2Name.setOnClickListener(onTeamClickListener)

            val numGames = matchData.strategy.count
            // With a strategy count of 3, the code inflates chips "Game 1" to "Game 3" (i + 1),
            // and every chip except the last gets an 8dp end margin. A count of 0 or 1 hides the
            // chip row.
            if (numGames <= 1) {
                getBinding().gameChipRootView.visibility = View.GONE
            } else {
                getBinding().gameChipRootView.visibility = View.VISIBLE
                getBinding().gameChipContainer.removeAllViews()
                gameButtons.clear()

                for (i in 0 until numGames) {
                    val button = inflater.inflate(R.layout.esports_game_chip, getBinding().gameChipContainer, false) as Button
                    button.text = getString(R.string.game_format, i + 1)
                    getBinding().gameChipContainer.addView(button)

                    if (i != numGames - 1) {
                        val params = button.layoutParams as ViewGroup.MarginLayoutParams
                        params.marginEnd = DisplayUtils.dpToPx(8F).toInt()
                        button.layoutParams = params
                    }

                    gameButtons.add(button)

                    // Tapping a chip selects that game, then recolors all chips and redraws the
                    // watch links for it.
                    button.setOnClickListener {
                        if (i != selectedGame) {
                            selectedGame = i
                        }
                        updateGameButtonColors()
                        updateWatchLinks()
                    }
                }
            }

            // The score is shown only when spoilers are enabled. Otherwise the header shows "vs".
            if (enableSpoilers) {
                getBinding().scoreTextView.text = getString(R.string.esports_score_format, score1, score2)
            } else {
                getBinding().scoreTextView.setText(R.string.vs)
            }


            updateGameButtonColors()
            updateWatchLinks()
        }
    }

    /**
     * The three libraries are read from the shared globals config when the fragment is
     * constructed.
     */
    init {
        val globals = AppServices.GlobalsConfig.getInstance()
        championLibrary = globals.championLibrary
        itemLibrary = globals.itemLibrary
        summonerLibrary = globals.summonerLibrary
    }
}
