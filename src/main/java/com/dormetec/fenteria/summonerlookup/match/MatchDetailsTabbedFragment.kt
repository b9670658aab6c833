/*
 * Shows one match's details as four swipeable tabs in the activity's shared tab strip. The region
 * comes from the arguments, then the match id, then the saved preference, and the match fetch is
 * then started. handleState applies a load result: it stores the MatchDetail, hides the progress
 * and overlay views, and runs any one-shot callback queued by the replay-link menu item while
 * loading. The selected tab decides whether the activity's floating button shows. The menu opens
 * the match info or builds a champion composition from the loaded participants, and back press can
 * cancel a pending info request.
 */
package com.dormetec.fenteria.summonerlookup.match

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BackPressHandler
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.MatchRef
import com.dormetec.fenteria.lol_composition.MatchComposition
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.dormetec.fenteria.view.ViewPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dormetec.fenteria.util.ext.attachToLifecycle
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import androidx.core.view.MenuProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.MatchDetailsTabbedBinding
import services.AppServices
import app.dialogs.ArgsFragment
import app.dialogs.DialogCallback
import app.build.ui.MatchDetailsTabbedFragmentAction
import app.settings.AppPreferences
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.Result2
import app.ui3.LoadingState
import app.ui3.ValueResult
import toolbar.setupToolbar
import java.io.Serializable
import java.util.Locale

class MatchDetailsTabbedFragment: BaseBindingFragment2<MatchDetailsTabbedBinding>(), DialogCallback,
    BackPressHandler {
    companion object {
        private const val TAG = "MatchDetailsTabbedFragment"

        /**
         * Builds the navigation action carrying the values this fragment later reads from args;
         * the match id, match reference and showCharts default to null, null and false.
         */
        fun create(
            region: String?,
            playerSelector: PlayerSelector?,
            matchV5Id: String? = null,
            matchRef: MatchRef? = null,
            showCharts: Boolean = false
        ) = MatchDetailsTabbedFragmentAction(region, playerSelector, matchV5Id, matchRef, showCharts)

        /**
         * With no details loaded, this adds a message fragment instead of the info dialog;
         * otherwise it passes the MatchDetail parcelable and, when known, the region's enum name.
         * Both commits allow state loss, so they still go through when the deferred callback runs
         * after state has been saved.
         */
        fun showMatchInfo(frag: MatchDetailsTabbedFragment) {
            val p = frag.childFragmentManager
            val matchDetail = frag.matchDetail
            if (matchDetail == null) {
                val errorFragment = ArgsFragment()
                errorFragment.setArguments(bundleOf("message" to R.string.match_not_loaded, "positive_text" to android.R.string.ok))
                p.commit(allowStateLoss = true) {
                    // Container id 0 adds the fragment without placing it in any view container.
                    add(0, errorFragment, "ASDF")
                }
                return
            }

            val dialogFragment = MatchInfoDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("match_detail", matchDetail)
            val region = frag.region
            if (region != null) {
                bundle.putString("region", region.name)
            }
            dialogFragment.setArguments(bundle)
            p.commit(allowStateLoss = true) {
                add(0, dialogFragment, "asdf")
            }
        }

        /**
         * Only ValueResult and ErrorState change anything; empty and loading results are ignored,
         * so the progress indicator stays up until a value arrives.
         */
        fun handleState(frag: MatchDetailsTabbedFragment, it: Result2) {
            when (it) {
                is EmptyResult -> { }
                is ValueResult -> {
                    frag.isLoading = false
                    // A null value leaves matchDetail null while isLoading is already false, so a
                    // later replay-link tap shows the not-loaded message right away instead of
                    // waiting.
                    frag.matchDetail = it.value as MatchDetail?
                    frag.requireBinding().progress.isGone = true
                    frag.requireBinding().frame.isGone = true

                    // The queued callback runs once and is then cleared, so another value result
                    // does not repeat it.
                    frag.runOnMatchDetailsLoaded?.run()
                    frag.runOnMatchDetailsLoaded = null
                }
                is LoadingState -> { }
                is ErrorState -> {
                    val e = ArgsFragment()
                    // The error message is marked not cancelable.
                    e.setArguments(bundleOf("message" to R.string.match_not_loaded, "positive_text" to android.R.string.ok, "cancelable" to false))
                    e.show(frag.childFragmentManager, "err")
                }
            }
        }
    }

    val viewModel: MatchDetailsViewModel by viewModels()
    val args: MatchDetailsTabbedFragmentArgs by navArgs()

    private lateinit var tabLayout: TabLayout
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var playerSelector: PlayerSelector? = null
    private var matchDetail: MatchDetail? = null
    /**
     * True from onViewCreated until a value result; together with a null matchDetail it decides
     * whether the replay-link item waits or acts at once.
     */
    private var isLoading = false
    /**
     * Set once in onViewCreated; showMatchInfo reads it to pass the region name.
     */
    var region: Region? = null
        private set

    /**
     * One-shot action queued by the replay-link item while loading; cleared after it runs and
     * cleared by onBackPressed.
     */
    private var runOnMatchDetailsLoaded: Runnable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(MatchDetailsTabbedBinding.bind(inflater.inflate(R.layout.match_details_tabbed, container, false)))
        return requireBinding().root
    }

    override fun onDestroy() {
        (requireActivity() as MainActivity).fabController.clearIfOwnerMatches(this)
        super.onDestroy()
    }

    override fun onDialogPositiveClick(dialog: ArgsFragment, tag: String?) {
        // Any ArgsFragment reporting a positive click here leaves the screen, including the
        // not-loaded and error messages.
        findNavController().navigateUp()
    }

    override fun onDialogCancelled(dialog: ArgsFragment, tag: String?) {

    }

    /**
     * Returns the simple class name of the page the pager currently shows.
     */
    fun getCurrentTabName() : String {
        val adapter = requireBinding().pager.adapter as ViewPagerAdapter
        val pos = requireBinding().pager.currentItem
        return adapter.getClassSimpleName(pos)
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).tabLayout.isVisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // Set before the fetch starts so a replay-link tap during loading is queued rather than
        // reported as not loaded.
        isLoading = true

        applyInitialToolbarOffset()
        val pref = AppPreferences.preferences
        val matchV5Id = args.matchV5Id
        playerSelector = args.playerSelector
        var regionArg = args.region
        // Region comes from the argument, else from the match id prefix, else from the saved preference.
        var region = if (regionArg != null) {
            // Region.valueOf throws IllegalArgumentException when the argument is not an enum
            // constant name.
            Region.valueOf(regionArg)
        } else if (matchV5Id != null && matchV5Id.contains("_")) {
            // Takes the text before the first underscore, e.g. "abc_42" gives "abc", lowercased;
            // if fromRiotCode finds nothing the preference is used.
            Region.fromRiotCode(matchV5Id.split("_")[0].lowercase(Locale.US))
        }
        else {
            null
        }
        if (region == null) {
            val defaultRegion = pref.getString("region", "NA")!!
            // The stored preference, or "NA" when unset, must also be a Region constant name or
            // valueOf throws.
            region = Region.valueOf(defaultRegion)
        }
        this.region = region

        val bundle = Bundle()
        bundle.putString("region", region.name)
        // With no selector this logs the string "null".
        bundle.putString("player_selector", playerSelector.toString())
        bundle.putString("match_v5_id", matchV5Id)
        firebaseAnalytics.logEvent("view_match_details", bundle)

        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("player_selector", playerSelector.toString())
        if (matchV5Id != null) {
            crashlytics.setCustomKey("match_v5_id", matchV5Id)
        }

        val activity = requireActivity() as MainActivity

        // A full-name selector titles the screen gameName#tagline; every other selector gets the
        // generic summary title. The explicit casts are needed because playerSelector is a mutable
        // property, which Kotlin will not smart-cast.
        val title =
            when (playerSelector) {
                is PlayerSelector.FullNameSelector -> {
                    "${(playerSelector as PlayerSelector.FullNameSelector).gameName}#${(playerSelector as PlayerSelector.FullNameSelector).tagline}"
                }
                else -> {
                    getString(R.string.match_summary)
                }
            }

        setupToolbar(title = title, displayUpButton = true)
        tabLayout = activity.tabLayout
        tabLayout.apply {
            isVisible = true
        }
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE


        val pager = requireBinding().pager
        // With four pages and a limit of 3, every other page is within range of any current page,
        // so all four stay created while swiping.
        pager.offscreenPageLimit = 3
        val adapter = ViewPagerAdapter(context, childFragmentManager, viewLifecycleOwner.lifecycle)
        adapter.addItem(OverviewFragment::class.java, getString(R.string.overview), null)
        adapter.addItem(PlayerBuildsFragment::class.java, getString(R.string.player_builds), null)
        adapter.addItem(ChartsFragment::class.java, getString(R.string.charts), null)
        adapter.addItem(StatsFragment::class.java, getString(R.string.stats), null)

        pager.adapter = adapter
        bindViewPager2(pager)

        // The mediator is tied to the view lifecycle, so it detaches when the view is destroyed.
        TabLayoutMediator(tabLayout, requireBinding().pager, requireBinding().pager.adapter as ViewPagerAdapter).attachToLifecycle(viewLifecycleOwner)

        requireBinding().pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The callback can fire after the view is gone, when requireBinding would throw.
                if (!hasBinding()) {
                    return
                }
                val adapter = requireBinding().pager.adapter as ViewPagerAdapter
                val clazz = adapter.getClassSimpleName(position)

                val fab = (requireActivity() as MainActivity).fabController
                // Only the Stats tab shows the floating button and binds it to this fragment;
                // every other tab hides it.
                if (clazz == StatsFragment::class.java.simpleName) {
                    fab.showFab()
                    fab.setIconResource(R.drawable.baseline_ac_unit_24)
                    fab.bindToLifecycle(this@MatchDetailsTabbedFragment) {
                    }
                } else {
                    fab.hideFab()
                }
            }
        })

        // Stays visible until handleState receives a value.
        requireBinding().progress.isVisible = true
        requireBinding().pager.setPageTransformer(MarginPageTransformer(
            resources.getDimensionPixelSize(R.dimen.page_margin)))

        // Honoured only on first creation, so a restored fragment keeps its own page instead of
        // jumping back to Charts.
        if (savedInstanceState == null && args.showCharts) {
            // Setting currentItem before the pager is laid out is deferred to the first layout
            // pass.
            if (pager.isLaidOut && !pager.isLayoutRequested) {
                val adapter = requireBinding().pager.adapter as ViewPagerAdapter
                // Looks the tab up by fully qualified class name, while the page callback compares
                // simple names.
                val idx = adapter.indexOfClassName(ChartsFragment::class.java.name)
                requireBinding().pager.currentItem = idx
            } else {
                pager.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removes itself first so the jump to Charts happens only once, not on
                        // every later layout change.
                        v.removeOnLayoutChangeListener(this)
                        val adapter = requireBinding().pager.adapter as ViewPagerAdapter
                        val idx = adapter.indexOfClassName(ChartsFragment::class.java.name)
                        requireBinding().pager.currentItem = idx
                    }
                })
            }
        }

        val useCache = false
        // The fetch is handed to AppServices with caching off, along with the match id and the
        // resolved region.
        AppServices.runWhenReady(useCache, FetchMatchDetailsAction(this, matchV5Id, region))

        bindToolbarLifecycle(object: MenuProvider {

            override fun onMenuItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_replayLink -> {
                        // Waits only when nothing has loaded and loading is still under way;
                        // otherwise showMatchInfo shows either the info or the not-loaded message
                        // right away.
                        if (matchDetail == null && isLoading) {
                            // Show the loading overlay and open the info once the details arrive.
                            requireBinding().frame.isVisible = true
                            setOnMatchDetailsLoaded(Runnable {
                                MatchDetailsTabbedFragment.showMatchInfo(this@MatchDetailsTabbedFragment)
                            })
                        } else {
                            MatchDetailsTabbedFragment.showMatchInfo(this@MatchDetailsTabbedFragment)
                        }
                    }

                    R.id.action_copySettings -> {
                        val details = matchDetail
                        if (details == null) {
                            return true
                        }

                        val allies = mutableListOf<Int>()
                        val enemies = mutableListOf<Int>()

                        // Team 100 goes into enemies and any other team into allies; e.g. teams
                        // 100 and 200 put the 200 players in allies. With null participants both
                        // lists stay empty.
                        details.participants?.forEach {
                            if (it.teamId == 100) {
                                enemies
                            } else {
                                allies
                            }.add(it.championId)
                        }

                        val comp = MatchComposition("", false, ArrayList(allies), ArrayList(enemies), 0L)
                        val args = Bundle()
                        // Parcelable is tried before Serializable; if MatchComposition implements
                        // neither, the bundle has no composition entry.
                        if (Parcelable::class.java.isAssignableFrom(MatchComposition::class.java)) {
                            args.putParcelable("composition", comp as Parcelable)
                        } else if (Serializable::class.java.isAssignableFrom(MatchComposition::class.java)) {
                            args.putSerializable("composition", comp as Serializable)
                        }
                        findNavController().navigate(R.id.action_global_side_quest_composition, args, null, null)
                    }

                    else -> {
                        // Unhandled items return false so other menu providers can handle them.
                        return false
                    }
                }

                return true
            }

            override fun onPrepareMenu(menu: Menu) {

            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_match_details_tabbed, menu)
            }

            override fun onMenuClosed(menu: Menu) {

            }
        })
    }

    /**
     * The participantId of the selected player. It is -1 when the details or selector are missing
     * or nobody matches. If several participants match, the first wins, e.g. two players on the
     * same champion.
     */
    val requestedParticipantId: Int
        get() {
            val details = matchDetail ?: return -1
            val playerSelector = playerSelector ?: return -1
            return when (playerSelector) {
                is PlayerSelector.FullNameSelector -> {
                    details.participants?.firstOrNull {
                        it.gameName == playerSelector.gameName && it.tagline == playerSelector.tagline
                    }?.participantId ?: -1
                }
                is PlayerSelector.ParticipantSelector -> {
                    // The id is returned as given, without checking that it appears in the match.
                    playerSelector.participantId
                }
                is PlayerSelector.ChampionSelector -> {
                    details.participants?.firstOrNull {
                        it.championId == playerSelector.championId
                    }?.participantId ?: -1
                }

                is PlayerSelector.PuuidSelector -> {
                    details.participants?.firstOrNull {
                        it.puuid == playerSelector.puuid
                    }?.participantId ?: -1
                }

            }
        }

    /**
     * While the loading overlay is up, back hides it and drops the queued info request, consuming
     * the press; otherwise back passes on.
     */
    override fun onBackPressed(): Boolean {
        if (requireBinding().frame.isVisible) {
            requireBinding().frame.isVisible = false
            runOnMatchDetailsLoaded = null
            return true
        }

        return false
    }

    override fun onPause() {
        (requireActivity() as MainActivity).tabLayout.isVisible = false
        super.onPause()
    }

    /**
     * Replaces any earlier queued action, so only the latest request runs when details arrive.
     */
    private fun setOnMatchDetailsLoaded(runnable: Runnable) {
        this.runOnMatchDetailsLoaded = runnable
    }

}
