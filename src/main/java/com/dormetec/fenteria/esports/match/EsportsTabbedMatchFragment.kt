/*
 * Shows one esports match: a collapsing header with both teams, the tournament and block name, the
 * start time, an optional patch and highlights link, and a score that stays hidden unless spoilers
 * are on, above one tab per game in a ViewPager2. onCreate reads the nav args and preferences,
 * onCreateView binds the views by hand into the binding, and onViewCreated fills the header and
 * then calls updateTeams, which builds the pager once per view and refreshes logos and score. The
 * spoiler state lives in the "esports_show_spoilers" preference. The toolbar menu only flips that
 * preference, and the change listener carries the change through updateSpoilers back into
 * updateTeams and the menu icon.
 */
package com.dormetec.fenteria.esports.match

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.ui2.BaseBindingFragment2
import app.ext.getColorCompat
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.EsportsTournament
import com.dormetec.fenteria.esports.objs.GameExtra
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentEsportsTabbedMatchBinding
import databinding.MatchInfoBinding
import com.dormetec.fenteria.util.ext.attachToLifecycle
import links.LinkLongClickListener
import app.callbacks.ClickDispatcher2
import app.ui4.TabPagerAdapter
import app.settings.AppPreferences
import services.AppServices
import app.ui3.EsportsMatchUtils
import views.ViewLookup
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class EsportsTabbedMatchFragment : BaseBindingFragment2<FragmentEsportsTabbedMatchBinding>() {
    val args by navArgs<EsportsTabbedMatchFragmentArgs>()
    /**
     * The factory gets the schedule item straight from the nav args, so the view model can be
     * created before onCreate has copied args into scheduleItem.
     */
    val viewModel by viewModels<EsportsMatchViewModel>(factoryProducer = { EsportsMatchViewModel.ViewModelFactory(args.scheduleItem) })

    /**
     * Set in onCreate from the nav args; updateTeams and onViewCreated read it and assume that
     * onCreate has already run.
     */
    private lateinit var scheduleItem: EsportsScheduleItem
    /**
     * May be null; the header title then falls back to the league name of the schedule item.
     */
    private var tournament: EsportsTournament? = null

    private var websiteAdapterLoader: WebsiteAdapterLoader? = null
    private lateinit var inflater: LayoutInflater

    private lateinit var preferences: SharedPreferences

    /**
     * Long date with short time, in the default locale as it was when the fragment was
     * constructed; used only for the start time in the header.
     */
    private val dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)

    /**
     * Last value read from the preference. updateSpoilers compares against it so that the UI is
     * refreshed only on a real change.
     */
    private var enableSpoilers = false
    /**
     * Held so the icon and title can be updated after the menu is built; stays null until
     * onCreateMenu runs.
     */
    private var spoilerMenuItem: MenuItem? = null

    /**
     * One listener instance is shared by both team logos and both acronyms; each of those views
     * carries its team in its tag.
     */
    private val onTeamClickListener: View.OnClickListener = EsportsMatchClickListener(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails fast, because the inflater and the preferences below both need an attached
        // context.
        val context = context ?: throw RuntimeException("Context is null in onCreate")

        inflater = LayoutInflater.from(context)

        preferences = AppPreferences.preferences

        // Args are copied once per fragment instance; later view recreations reuse these fields.
        scheduleItem = args.scheduleItem
        tournament = args.tournament
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching; the binding built below becomes the view that this method
        // returns.
        val rootView = inflater.inflate(R.layout.fragment_esports_tabbed_match, container, false)

        // Bind views by hand; a missing view fails with its resource name
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Some lookups below keep no result and run only so that a layout without that view fails
        // here with the resource name, not later at first use.
        val appBarLayout = ViewLookup.findChildViewById<AppBarLayout>(rootView, R.id.aram_app_bar)
            ?: missingView(rootView, R.id.aram_app_bar)
        ViewLookup.findChildViewById<ConstraintLayout>(rootView, R.id.esm_header_layout)
            ?: missingView(rootView, R.id.esm_header_layout)
        ViewLookup.findChildViewById<CollapsingToolbarLayout>(rootView, R.id.esm_collapsing_toolbar)
            ?: missingView(rootView, R.id.esm_collapsing_toolbar)
        // An unchecked cast: the layout's root must be a CoordinatorLayout or this throws
        // ClassCastException.
        val root = rootView as CoordinatorLayout
        val tabLayout = ViewLookup.findChildViewById<TabLayout>(rootView, R.id.esm_tab_layout)
            ?: missingView(rootView, R.id.esm_tab_layout)
        ViewLookup.findChildViewById<Barrier>(rootView, R.id.esm_barrier)
            ?: missingView(rootView, R.id.esm_barrier)
        val matchInfoButton = ViewLookup.findChildViewById<Button>(rootView, R.id.esm_match_info_button)
            ?: missingView(rootView, R.id.esm_match_info_button)
        val matchInfoView = ViewLookup.findChildViewById<View>(rootView, R.id.esm_match_info)
            ?: missingView(rootView, R.id.esm_match_info)

        // These children are searched under the match-info view, not the root, so the IDs must sit
        // inside that sub-layout.
        val patch = ViewLookup.findChildViewById<TextView>(matchInfoView, R.id.esm_patch)
            ?: missingView(matchInfoView, R.id.esm_patch)
        ViewLookup.findChildViewById<TextView>(matchInfoView, R.id.esm_patch_label)
            ?: missingView(matchInfoView, R.id.esm_patch_label)
        val highlightsLink = ViewLookup.findChildViewById<TextView>(matchInfoView, R.id.esm_highlights_link)
            ?: missingView(matchInfoView, R.id.esm_highlights_link)
        val highlightsLabel = ViewLookup.findChildViewById<TextView>(matchInfoView, R.id.esm_highlights_label)
            ?: missingView(matchInfoView, R.id.esm_highlights_label)
        val matchInfo = MatchInfoBinding(matchInfoView as ConstraintLayout, patch, highlightsLink, highlightsLabel, 2)

        val overlayContainer = ViewLookup.findChildViewById<FrameLayout>(rootView, R.id.esm_overlay_container)
            ?: missingView(rootView, R.id.esm_overlay_container)
        val scoreText = ViewLookup.findChildViewById<TextView>(rootView, R.id.esm_score_text)
            ?: missingView(rootView, R.id.esm_score_text)
        ViewLookup.findChildViewById<Space>(rootView, R.id.esm_space)
            ?: missingView(rootView, R.id.esm_space)
        val dateText = ViewLookup.findChildViewById<TextView>(rootView, R.id.pick_description)
            ?: missingView(rootView, R.id.pick_description)
        val gvTeam1 = ViewLookup.findChildViewById<ShapeableImageView>(rootView, R.id.esm_team1_logo)
            ?: missingView(rootView, R.id.esm_team1_logo)
        val idGlTeamAcronym1 = ViewLookup.findChildViewById<TextView>(rootView, R.id.esm_team1_acronym)
            ?: missingView(rootView, R.id.esm_team1_acronym)
        val gvTeam2 = ViewLookup.findChildViewById<ShapeableImageView>(rootView, R.id.esm_team2_logo)
            ?: missingView(rootView, R.id.esm_team2_logo)
        val idGlTeamAcronym2 = ViewLookup.findChildViewById<TextView>(rootView, R.id.esm_team2_acronym)
            ?: missingView(rootView, R.id.esm_team2_acronym)
        val headerText = ViewLookup.findChildViewById<TextView>(rootView, R.id.pick_title)
            ?: missingView(rootView, R.id.pick_title)
        val toolbar = ViewLookup.findChildViewById<Toolbar>(rootView, R.id.toolbar)
            ?: missingView(rootView, R.id.toolbar)
        val viewPager = ViewLookup.findChildViewById<ViewPager2>(rootView, R.id.encyclopedia_view_pager)
            ?: missingView(rootView, R.id.encyclopedia_view_pager)
        val pagerContainer = ViewLookup.findChildViewById<FrameLayout>(rootView, R.id.esm_pager_container)
            ?: missingView(rootView, R.id.esm_pager_container)
        val revealScoreText = ViewLookup.findChildViewById<TextView>(rootView, R.id.esm_reveal_score)
            ?: missingView(rootView, R.id.esm_reveal_score)

        // Must run before requireBinding, which the return statement and every later method call.
        setBinding(
            FragmentEsportsTabbedMatchBinding(
                root, appBarLayout, tabLayout, matchInfoButton,
                matchInfo, overlayContainer, scoreText, dateText, gvTeam1, idGlTeamAcronym1,
                gvTeam2, idGlTeamAcronym2, headerText, toolbar, viewPager,
                pagerContainer, revealScoreText
            )
        )
        return requireBinding().root
    }

    /**
     * Kept in a field because SharedPreferences holds change listeners only weakly; a lambda
     * passed inline could be collected and stop firing. Other keys are ignored.
     */
    private val onPrefChangedListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            "esports_show_spoilers" -> updateSpoilers(false)
        }
    }

    /**
     * Does nothing until the menu exists. When spoilers are shown, the item offers to hide them
     * with the "off" icon, and the other way round.
     */
    fun updateSpoilerMenuItem() {
        val menuItem = spoilerMenuItem ?: return


        if (enableSpoilers) {
            menuItem.setIcon(R.drawable.spoiler_icon_off)
            menuItem.setTitle(R.string.esports_hide_spoilers)
        } else {
            menuItem.setIcon(R.drawable.spoiler_icon)
            menuItem.setTitle(R.string.esports_show_spoilers)
        }
    }

    /**
     * Reads the preference and refreshes the UI only if the value differs from the cached one, so
     * repeated preference writes with the same value cost nothing.
     */
    fun updateSpoilers(animate: Boolean) {
        val old = enableSpoilers
        enableSpoilers = preferences.getBoolean("esports_show_spoilers", false)

        if (old != enableSpoilers) {
            // Posted rather than run inline, as the preference listener may fire while the toolbar
            // menu is still handling the click that changed it.
            postToUiThread {
                updateTeams()
                updateSpoilerMenuItem()
            }
        }
    }

    override fun onDestroyView() {
        // Paired with the registration in onViewCreated, so a listener never outlives the view
        // whose binding updateTeams touches.
        preferences.unregisterOnSharedPreferenceChangeListener(onPrefChangedListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        websiteAdapterLoader?.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        val act = requireActivity() as MainActivity
        // The activity's action bar is hidden; this fragment's own toolbar takes the back arrow
        // and the menu.
        act.setUpActionBar(null, false, null, true)
        act.hideActionBar(true, true)
        resetOffsetFromActivity()

        requireBinding().toolbar.apply {
            title = ""
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            // Goes through the dispatcher so registered back callbacks run before the fragment is
            // popped.
            setNavigationOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
        }

        val b = requireBinding()

        // The compiled pattern is cached in EsportsMatchUtils.pattern and shared, so it is compiled at
        // most once while that field holds it.
        val pattern = EsportsMatchUtils.normalizationPattern
        // Builds the header title from the tournament slug. Seasonal slugs go through the pattern,
        // for example "lck_2016_spring" gives region "lck", year 2016 and the spring string,
        // formatted with the LCK string. Anything that fails to match, or matches with an unknown
        // region, falls through to the fixed list of one-off events.
        val tournamentName = this.tournament?.slug?.let { slug ->
            var pattern2 = pattern
            if (pattern2 == null) {
                // Plain [a-z]+ cannot cross an underscore, so "na_academy_2017_summer" fails with
                // "na" and backtracks to the na_academy alternative; matches() demands the whole
                // slug.
                pattern2 = Pattern.compile("([a-z]+|na_academy)_([0-9]+)_(summer|spring)")
                EsportsMatchUtils.normalizationPattern = pattern2
            }
            val matcher = pattern2.matcher(slug)
            (if (!matcher.matches()) null
            else {
                val region = matcher.group(1)
                // Safe to parse, as group 2 matched only digits; a number beyond Int range would
                // still throw here.
                val year = matcher.group(2).toInt()
                val seasonName = if (matcher.group(3) == "spring") context.getString(R.string.esports_season_spring) else context.getString(R.string.esports_season_summer)

                when(region) {
                    "eu" -> context.getString(R.string.esports_eu_tournament_format, year, seasonName)
                    "eucs" -> context.getString(R.string.esports_eucs_tournament_format, year, seasonName)
                    "na" -> context.getString(R.string.esports_na_tournament_format, year, seasonName)
                    "nacs" -> context.getString(R.string.esports_nacs_tournament_format, year, seasonName)
                    "na_academy" -> context.getString(R.string.esports_na_academy_tournament_format, year, seasonName)
                    "lck" -> context.getString(R.string.esports_lck_tournament_format, year, seasonName)
                    "lms" -> context.getString(R.string.esports_lms_tournament_format, year, seasonName)
                    "lpl" -> context.getString(R.string.esports_lpl_tournament_format, year, seasonName)
                    else -> null
                }
            }) ?: when (slug) {
                "msi_2016" -> context.getString(R.string.esports_msi_tournament_format, 2016)
                "msi_2017" -> context.getString(R.string.esports_msi_tournament_format, 2017)
                "world_championship_2015" -> context.getString(R.string.esports_wc_tournament_format, 2015)
                "world_championship_2016" -> context.getString(R.string.esports_wc_tournament_format, 2016)
                "iwc_worlds_2015" -> context.getString(R.string.esports_iwc_qual_tournament_format, 2015)
                "iwcq_2016" -> context.getString(R.string.esports_iwc_qual_tournament_format, 2016)
                "iwci_2016" -> context.getString(R.string.esports_iwc_invt_tournament_format, 2016)
                "all_star_2015" -> context.getString(R.string.esports_allstar_tournament_format, 2015)
                "all_star_2016" -> context.getString(R.string.esports_allstar_tournament_format, 2016)
                "iwc_allstar_2015" -> context.getString(R.string.esports_iwc_allstar_tournament_format, 2015)
                else -> {
                    // An unknown slug still shows something: "foo_2018" becomes "FOO 2018". US
                    // locale keeps the case mapping stable across device languages.
                    Log.e("A", "Tournament not supported: $slug")
                    slug.replace('_', ' ').uppercase(Locale.US)
                }
            }
        } ?: scheduleItem.league?.name

        // tournamentName may still be null here if there is no tournament, no slug and no league
        // name.
        b.headerText.text = getString(R.string.esports_match_header_format, tournamentName, scheduleItem.blockName)
        val formatString2 = scheduleItem.getMatchFormatLabel(context)
        // The match format label is appended only when present, giving either "date" or "date,
        // label".
        b.dateText.text = dateFormat.format(Date(scheduleItem.startTime)) + (formatString2?.let { ", $it" } ?: "")

        val c = b.matchInfo
        val patch = c.patch as TextView
        // Becomes true if either a patch or a highlights link will be shown; the match-info button
        // is hidden when neither is.
        var hasMatchInfo: Boolean
        if (scheduleItem.patch != null) {
            patch.text = scheduleItem.patch
            hasMatchInfo = true
        } else {
            patch.isVisible = false
            hasMatchInfo = false
        }

        // Takes the first game whose VOD has a highlights entry; if that entry has no URL the
        // result is null and the link is hidden like a missing one.
        val highlightsUrl = scheduleItem.match?.games?.firstNotNullOfOrNull { extra: GameExtra? ->
            extra?.vod?.highlights
        }?.url
        val highlightsLink = c.highlightsLink as TextView
        if (highlightsUrl != null) {
            // Skip for non-English
            val resLocaleLang = resources.configuration.locale
            val sysLocaleLang = Resources.getSystem().configuration.locale
            // The link is hidden only when both the system locale and the app's resource locale
            // are non-English; either being English keeps it.
            if (sysLocaleLang.language != Locale.ENGLISH.language &&
                resLocaleLang.language != Locale.ENGLISH.language) {
                (c.highlightsLabel as TextView).isVisible = false
                highlightsLink.isVisible = false
            } else {
                highlightsLink.setText(R.string.esports_highlights)
                // The URL rides in the view's tag, so the click and long-click handlers set on the
                // next lines read it from the view rather than from this fragment.
                highlightsLink.tag = highlightsUrl
                highlightsLink.setOnClickListener(ClickDispatcher2(this, 15))
                highlightsLink.setOnLongClickListener(LinkLongClickListener(this, 0))
                hasMatchInfo = true
            }
        } else {
            (c.highlightsLabel as TextView).isVisible = false
            highlightsLink.isVisible = false
        }

        val matchInfoButton: View = b.matchInfoButton
        if (!hasMatchInfo) {
            matchInfoButton.isVisible = false
        }
        (c.root as ConstraintLayout).isVisible = false
        matchInfoButton.setOnClickListener(EsportsGameClickListener(this, 1, b))

        // Run before updateSpoilers, which reposts updateTeams only if the stored preference
        // differs from the cached value, so the header is filled either way.
        updateTeams()

        AppServices.libraryManager().loadAllIfNeeded(false) { EsportsMatchAction(this, 0).invoke() }

        // Syncs the cached spoiler flag with the preference after the first fill; with spoilers
        // on, this posts a second updateTeams that reveals the score.
        updateSpoilers(false)

        // Registered after the first sync, so only later preference changes reach the listener.
        preferences.registerOnSharedPreferenceChangeListener(onPrefChangedListener)

        requireBinding().overlayContainer.isGone = true

        // Observed with the view's lifecycle, so the observer is dropped in onDestroyView together
        // with the views it updates.
        viewModel.fetchPlayerLiveData.observe(viewLifecycleOwner, EsportsStateObserver(this, 1))

        requireBinding().toolbar.addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.action_esports_spoilers -> {
                        // The click only flips the stored value; the preference listener then
                        // updates the flag, the score and this menu item.
                        val showSpoilers = preferences.getBoolean("esports_show_spoilers", false)

                        preferences.edit().putBoolean("esports_show_spoilers", !showSpoilers).apply()
                        return true
                    }
                }

                return false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.esports_menu, menu)
                // Saved so spoiler changes can update the item later, then set up at once from the
                // current flag.
                spoilerMenuItem = menu.findItem(R.id.action_esports_spoilers)
                updateSpoilerMenuItem()
            }

            override fun onMenuClosed(menu: Menu) = Unit

            override fun onPrepareMenu(menu: Menu) {}
        })
    }

    /**
     * Can be called repeatedly, on view creation and on each spoiler change; it returns quietly if
     * the fragment is detached and rebuilds only what is missing.
     */
    fun updateTeams() {
        val context = context ?: return

        val match = scheduleItem.match

        // Result is discarded
        match?.games?.joinToString { it.toString() }

        // The match and its first two teams must be present; checkNotNull throws
        // IllegalStateException when any link in the chain is null.
        val team1 = checkNotNull(match?.teams?.get(0))
        val team2 = checkNotNull(match?.teams?.get(1))

        // A team without a result counts as zero wins, so a match with no results still shows 0 -
        // 0 once spoilers are on.
        val team1Wins = team1.result?.gameWins ?: 0
        val team2Wins = team2.result?.gameWins ?: 0

        with (requireBinding()) {
            val code1 = team1.code

            idGlTeamAcronym1.apply {
                text = code1
                setTextColor(context.getColorCompat(R.color.semiTransparentWhite))
            }

            gvTeam1.apply {
                // The logo loads only while the view has no drawable, so spoiler refreshes do not
                // reload images already shown.
                if (drawable == null) {
                    EsportsMatchUtils.loadTeamImage(this, team1)
                }

                tag = team1
                setOnClickListener(onTeamClickListener)
            }
            idGlTeamAcronym1.apply {
                tag = team1
                setOnClickListener(onTeamClickListener)
            }

            val code2 = team2.code

            idGlTeamAcronym2.apply {
                text = code2
                setTextColor(context.getColorCompat(R.color.semiTransparentWhite))
            }

            gvTeam2.apply {
                if (drawable == null) {
                    EsportsMatchUtils.loadTeamImage(this, team2)
                }

                tag = team2
                setOnClickListener(onTeamClickListener)
            }

            idGlTeamAcronym2.apply {
                tag = team2
                setOnClickListener(onTeamClickListener)
            }

            // The tab strip depends on the series format: a best-of-one has a count of 1 and hides
            // it, and a missing strategy gives 0 and hides it too.
            val numGames = match?.strategy?.count ?: 0

            tabLayout.apply {
                isGone = numGames <= 1
            }

            // The pager is built once per view; later calls only refresh the header, since the
            // adapter already exists.
            if (viewPager.adapter == null) {
                val adapter = TabPagerAdapter(context, childFragmentManager, viewLifecycleOwner.lifecycle)

                // The pages come from the games list, not the strategy count, so a series has as
                // many tabs as games recorded. Titles number from one: index 0 becomes "Game 1".
                for (i in 0 until (match?.games?.size ?: 0)) {
                    // The EsportsGameFragment built here only carries its arguments bundle, the
                    // match and the game index, which is what the adapter receives with the class.
                    adapter.addFragment(EsportsGameFragment::class.java, getString(R.string.esports_game_fragment_title, i + 1), EsportsGameFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("arg_match", this@EsportsTabbedMatchFragment.scheduleItem)
                            putInt("arg_game_index", i)
                        }
                    }.arguments)
                }

                viewPager.adapter = adapter
                bindViewPager2(viewPager)

                // Tabs are linked to pages only when the strip is visible; the mediator is tied to
                // the view lifecycle.
                if (tabLayout.isVisible) {
                    val teamAdapterBinder = EsportsTeamAdapterBinder(adapter)
                    TabLayoutMediator(tabLayout, viewPager, teamAdapterBinder).attachToLifecycle(viewLifecycleOwner)
                }
            }

            // With spoilers on, the score shows, for example 2 and 1 wins formatted by the result
            // string; otherwise only the reveal prompt is visible, so a score is never shown while
            // spoilers are off.
            if (enableSpoilers) {
                scoreText.text = getString(R.string.esports_matchup_result_formatter, team1Wins, team2Wins)
                revealScoreText.isGone = true
                scoreText.isVisible = true
            } else {
                revealScoreText.setText(R.string.esports_unhide_result_button)
                revealScoreText.isVisible = true
                scoreText.isGone = true
            }
        }
    }

    companion object {
        private const val TAG = "EsportsTabbedMatchFragment"
    }


}
