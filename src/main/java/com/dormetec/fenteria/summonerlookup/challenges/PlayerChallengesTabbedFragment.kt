/*
 * Shows a player's challenge library: a collapsing header with level, title and progress views
 * above a tab strip and pager, plus a toolbar menu for grouping, searching and opening titles.
 * onCreateView builds the binding by looking up every required view and failing at once if one is
 * absent; onViewCreated depends on that binding being set first. On first creation it restores the
 * saved grouping into PlayerChallengesViewModel, then observes challengePages and
 * challengeSummaryStats and hands each update to a handler object. Menu actions read the view
 * model's groupBy and write its challengesFilterText, so the view model is the state shared by the
 * screen and its menu.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.challenges.ChallengeCatalog
import app.chrome.enableTransparentSystemBars
import app.chrome.setupChallengeParallax
import services.AppServices
import app.util2.CommonUtils
import app.settings.AppPreferences
import menu.showBottomSheet
import app.ui.binding.PlayerChallengesTabbedBinding
import app.ui3.FilterSheet
import app.ui3.DensityUtils
import app.chrome.setupToolbar
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.squareup.moshi.JsonDataException
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PlayerChallengesTabbedFragment : Hilt_PlayerChallengesTabbedFragment<PlayerChallengesTabbedBinding>() {
    /**
     * Carries region, puuid and challengePlayerData, which the titles action forwards unchanged.
     */
    val args: PlayerChallengesTabbedFragmentArgs by navArgs()
    val viewModel: PlayerChallengesViewModel by viewModels()

    @Inject lateinit var challengeLibrary: ChallengeCatalog

    /**
     * Lazy, so the sheet is built on the first grouping tap and reused on later taps; the cast
     * throws ClassCastException if get2 returns anything other than a FilterSheet.
     */
    val groupByMenu: FilterSheet by lazy { ChallengeTabsCallback(this, 1).get2() as FilterSheet }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base result is ignored; this method inflates its own root and installs the binding
        // through setBinding.
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.player_challenges_tabbed, container, false)

        // Returns Nothing, so each elvis below yields a non-null view, and a layout lacking an id
        // fails here with that id's resource name in the message.
        fun missingId(view: View, id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        val appbar = ViewBindings.findChildViewById<AppBarLayout>(root, R.id.appbar) ?: missingId(root, R.id.appbar)
        val challenge_level_label = ViewBindings.findChildViewById<TextView>(root, R.id.challenge_level_label) ?: missingId(root, R.id.challenge_level_label)
        val challenge_profile_title = ViewBindings.findChildViewById<TextView>(root, R.id.challenge_profile_title) ?: missingId(root, R.id.challenge_profile_title)
        val challenge_button = ViewBindings.findChildViewById<Button>(root, R.id.challenge_button) ?: missingId(root, R.id.challenge_button)
        val challenge_progress_label = ViewBindings.findChildViewById<TextView>(root, R.id.challenge_progress_label) ?: missingId(root, R.id.challenge_progress_label)
        val challenges_nav = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.challenges_nav) ?: missingId(root, R.id.challenges_nav)
        // Only required to exist; it is not kept in the binding.
        ViewBindings.findChildViewById<CollapsingToolbarLayout>(root, R.id.challenges_root) ?: missingId(root, R.id.challenges_root)
        // The layout's root must itself be a CoordinatorLayout, otherwise this cast throws
        // ClassCastException.
        val challenges_top = root as CoordinatorLayout
        val challenge_level_icon = ViewBindings.findChildViewById<ImageView>(root, R.id.challenge_level_icon) ?: missingId(root, R.id.challenge_level_icon)
        val content_framelayout = ViewBindings.findChildViewById<FrameLayout>(root, R.id.content_framelayout) ?: missingId(root, R.id.content_framelayout)
        val library_tabs = ViewBindings.findChildViewById<TabLayout>(root, R.id.library_tabs) ?: missingId(root, R.id.library_tabs)
        val library_toolbar = ViewBindings.findChildViewById<Toolbar>(root, R.id.library_toolbar) ?: missingId(root, R.id.library_toolbar)
        val library_viewpager = ViewBindings.findChildViewById<ViewPager2>(root, R.id.library_viewpager) ?: missingId(root, R.id.library_viewpager)
        // Arguments are positional, so their order must match the binding constructor's parameter
        // order exactly.
        setBinding(PlayerChallengesTabbedBinding(challenges_top, appbar,
            challenge_level_label, challenge_profile_title, challenge_button, challenge_progress_label,
            challenges_nav, challenge_level_icon, content_framelayout, library_tabs,
            library_toolbar, library_viewpager
        ))

        // Available only after setBinding above; onViewCreated reads binding and relies on this
        // having run.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // Throws if the fragment is detached or its host is not MainActivity.
        val mainActivity = requireActivity() as MainActivity

        setupChallengeParallax(null, false, false, null, false)
        mainActivity.enableTransparentSystemBars()

        resetOffsetFromActivity()

        val tb = binding.libraryToolbar
        tb.setupToolbar(mainActivity)
        tb.setTitle(context.getString(R.string.challenge_library))

        // Runs only on first creation; after recreation the view model already holds the grouping,
        // and re-reading preferences would overwrite a choice made since.
        if (savedInstanceState == null) {
            val model = viewModel
            // Lenient mode lets the adapter accept loosely formatted JSON from the stored string.
            val adapter = DensityUtils.getMoshi().adapter(PlayerChallengesViewModel.GroupBy::class.java).lenient()
            // Restore the stored grouping, falling back to Group when missing or invalid.
            val groupBy = try {
                val stored = AppPreferences.preferences.getString("KEY_CHALLENGE_GROUP_BY", null)
                if (stored == null) {
                    PlayerChallengesViewModel.GroupBy.Group
                } else {
                    // A stored value that names Tier yields Tier; a JSON null makes fromJson
                    // return null, which also falls back to Group.
                    adapter.fromJson(stored) ?: PlayerChallengesViewModel.GroupBy.Group
                }
            } catch (e: JsonDataException) {
                // A JsonDataException, such as a stored name matching no GroupBy value, falls back
                // to Group.
                PlayerChallengesViewModel.GroupBy.Group
            }
            model.groupBy = groupBy
        }

        // once the challenge library is loaded
        AppServices.get().loadChallengeLibraryIfNeeded { ChallengeTabsCallback(this, 0).get2() }
        // Tied to viewLifecycleOwner, so observers stop when the view is destroyed and are not
        // stacked when the view is recreated.
        viewModel.challengePages.observe(viewLifecycleOwner) { ChallengeTabsResultHandler(this, 0).apply2(it) }
        viewModel.challengeSummaryStats.observe(viewLifecycleOwner) {
            // Uses the context captured at the top of onViewCreated.
            ChallengeSummaryHandler(this, context).apply2(it) }
        binding.challengeButton.setOnClickListener(ChallengeNavigationClickListener(0, this))

        binding.libraryToolbar.addMenuProvider(object: MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // True marks the item as handled here; false leaves it to other handlers.
                var fl: Boolean

                when (menuItem.itemId) {
                    R.id.action_challenge_group -> {
                        // Shadows the outer context; the bottom sheet needs the MainActivity
                        // itself.
                        val context = requireActivity() as MainActivity
                        val fragment = this@PlayerChallengesTabbedFragment
                        val sheet = fragment.groupByMenu
                        val groupBy = fragment.viewModel.groupBy
                        // As an expression this when must cover every GroupBy value, so adding a
                        // grouping needs a matching menu id here.
                        val menuId = when (groupBy) {
                            PlayerChallengesViewModel.GroupBy.Leaderboard -> R.id.group_leaderboard
                            PlayerChallengesViewModel.GroupBy.Group -> R.id.group_category
                            PlayerChallengesViewModel.GroupBy.TimeEarned -> R.id.group_time_obtained
                            PlayerChallengesViewModel.GroupBy.Rarity -> R.id.group_rarity
                            PlayerChallengesViewModel.GroupBy.Tier -> R.id.group_tier
                        }
                        // Pre-selects the current grouping so the sheet opens showing the active
                        // choice.
                        sheet.setSelectedId(menuId)
                        showBottomSheet(context, fragment.groupByMenu)
                        fl = true
                    }
                    R.id.action_challenge_search -> {
                        CommonUtils.setupSearchMenuItem(menuItem,
                            this@PlayerChallengesTabbedFragment,
                            null,
                            object : SearchView.OnQueryTextListener {
                                // Typing alone does not touch the filter; it changes only when a
                                // query is submitted.
                                override fun onQueryTextChange(newText: String): Boolean {
                                    return true
                                }

                                override fun onQueryTextSubmit(query: String): Boolean {
                                    // Setting the value notifies observers of
                                    // challengesFilterText; the value setter must run on the main
                                    // thread.
                                    viewModel.challengesFilterText.value = query
                                    return true
                                }
                            }
                        )
                        fl = true
                    }
                    R.id.action_challenge_titles -> {
                        // All three values come from this screen's navigation args and are passed
                        // on unchanged.
                        val region = args.region
                        val summonerId = args.puuid
                        val player = args.challengePlayerData
                        val action = PlayerChallengesTabbedFragmentDirections
                            .ActionPlayerChallengesTabbedFragmentToChallengeTitlesFragment(region, summonerId, player)
                        findNavController().navigate(action)
                        fl = true
                    }
                    else -> fl = false
                }

                // Every branch assigns fl, so it is always set when returned.
                return fl
            }

            override fun onCreateMenu(
                menu: Menu,
                menuInflater: MenuInflater
            ) {
                // Runs each time the menu is built, including after view recreation, when the
                // filter text may already be set.
                menuInflater.inflate(R.menu.menu_challenge, menu)
                val search = menu.findItem(R.id.action_challenge_search)
                val query = viewModel.challengesFilterText.value
                // Reopen the search field with the current filter text.
                if (query != null) {
                    // Runs the same search setup as a user tap so the search action view is
                    // prepared before setQuery below.
                    onMenuItemSelected(search)
                    (search.actionView as? SearchView)?.apply {
                        // Submitting calls onQueryTextSubmit, which writes the same text back to
                        // challengesFilterText.
                        setQuery(query, true)
                        // Keeps the restored search field from taking input focus.
                        clearFocus()
                    }
                }
            }

            // Nothing changes per state; the items from onCreateMenu are used as inflated.
            override fun onPrepareMenu(menu: Menu) {
            }
        })
    }
}
