/*
 * Shows one champion guide on a screen of its own. It reads the guide url and champion id from the
 * navigation arguments, logs a view event, and takes the summoner, item and champion libraries
 * from AppServices. onCreateView inflates the layout, verifies each required child and stores the
 * resulting GuideBinding with setBinding; onViewCreated then reads views back through
 * requireBinding. The view setup swaps the activity's action bar for the fragment's own toolbar,
 * shows the loading state, asks AppServices to load data and observes the view model's guide
 * result. The call order matters: onCreate must fill the libraries before onViewCreated resolves
 * the champion.
 */
package com.dormetec.fenteria.champion_builds.fragments

import app.callbacks.ClickDispatcher2
import app.champion.ui.GuideStateObserver
import app.champion.ui.GuideMenuProvider
import app.champion.ui.GuideFragmentArgs
import app.ui.binding.GuideBinding
import services.AppServices
import app.champions.ChampionRepository
import app.items.ItemDatabase
import app.build.SummonerSpellCache
import androidx.viewbinding.ViewBindings
import app.callbacks.TaskDispatcher
import com.dormetec.fenteria.champion_builds.GuideViewModel
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.obj.FullGuide
import com.dormetec.fenteria.view.LoadingView
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.ReactiveImageView
import com.dormetec.fenteria.view.SkillSequenceView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import org.apmem.tools.layouts.FlowLayout
import com.dormetec.fenteria.R

@AndroidEntryPoint
class GuideFragment : Hilt_GuideFragment<GuideBinding>() {
    /**
     * The argument values are read lazily from the fragment's arguments on first access, which
     * happens in onCreate.
     */
    private val navArgs: GuideFragmentArgs by navArgs()
    val viewModel: GuideViewModel by viewModels()
    /**
     * These hold the navigation arguments once onCreate copies them; until then they are 0 and
     * null.
     */
    var championId = 0
    var url: String? = null

    /**
     * Each library is assigned in onCreate, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var summonerLibrary: SummonerSpellCache
    lateinit var itemLibrary: ItemDatabase
    private lateinit var championLibrary: ChampionRepository
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var guide: FullGuide? = null

    /**
     * This is assigned in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sumViews: Array<ImageView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        url = navArgs.url
        championId = navArgs.championId

        // The url is copied from the arguments first so that the event carries it under guide_url.
        val analyticsBundle = Bundle().apply {
            putString("guide_url", url)
        }
        firebaseAnalytics.logEvent("view_guide", analyticsBundle)

        // All three libraries come from the same AppServices instance. championLibrary must be set
        // here because onViewCreated resolves the champion from it.
        val libraryManager = AppServices.get()
        summonerLibrary = libraryManager.summonerLibrary
        itemLibrary = libraryManager.itemLibrary
        championLibrary = libraryManager.championLibrary
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by the base class is not used; this method inflates and returns its
        // own.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_guide, container, false)
        // Every required child is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.aram_app_bar
        if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.aram_app_bar) != null) {
            missingId = R.id.guide_sections
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.guide_sections) != null) {
                missingId = R.id.guide_build
                val flowLayout = ViewBindings.findChildViewById<FlowLayout>(view, R.id.guide_build)
                if (flowLayout != null) {
                    missingId = R.id.esm_header_layout
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.esm_header_layout) != null) {
                        missingId = R.id.esm_collapsing_toolbar
                        if (ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.esm_collapsing_toolbar) != null) {
                            // The layout root must be a CoordinatorLayout; it becomes the
                            // binding's root and the view returned below.
                            val coordinator = view as CoordinatorLayout
                            missingId = R.id.bans_loading_view
                            val loadingView = ViewBindings.findChildViewById<LoadingView>(view, R.id.bans_loading_view)
                            if (loadingView != null) {
                                missingId = R.id.build_perks_view
                                val perksView = ViewBindings.findChildViewById<PerksView>(view, R.id.build_perks_view)
                                if (perksView != null) {
                                    missingId = R.id.guide_scroll
                                    val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.guide_scroll)
                                    if (scrollView != null) {
                                        missingId = R.id.skill_sequence_view
                                        val skillSequenceView = ViewBindings.findChildViewById<SkillSequenceView>(view, R.id.skill_sequence_view)
                                        if (skillSequenceView != null) {
                                            missingId = R.id.skin_splash
                                            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.skin_splash)
                                            if (image != null) {
                                                missingId = R.id.aram_item1
                                                val imageView = ViewBindings.findChildViewById<ReactiveImageView>(view, R.id.aram_item1)
                                                if (imageView != null) {
                                                    missingId = R.id.aram_item2
                                                    val reactiveImage = ViewBindings.findChildViewById<ReactiveImageView>(view, R.id.aram_item2)
                                                    if (reactiveImage != null) {
                                                        missingId = R.id.toolbar
                                                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                                                        if (toolbar != null) {
                                                            missingId = R.id.guide_source_button
                                                            val button = ViewBindings.findChildViewById<Button>(view, R.id.guide_source_button)
                                                            if (button != null) {
                                                                // The binding is stored in the base class before
                                                                // returning, so requireBinding works from
                                                                // onViewCreated on. The argument order must match
                                                                // GuideBinding's constructor.
                                                                setBinding(GuideBinding(coordinator, flowLayout, loadingView,
                                                                    perksView, scrollView, skillSequenceView, image,
                                                                    imageView, reactiveImage, toolbar, button))
                                                                return requireBinding().root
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
                    }
                }
            }
        }
        // missingId names the first lookup that returned null. For example, it is R.id.toolbar
        // when no MaterialToolbar with that id is found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resetOffsetFromActivity()

        // The host activity must be MainActivity, or this cast throws ClassCastException.
        val main = requireActivity() as MainActivity

        // The activity's action bar is set up with an empty title and then hidden. The fragment's
        // own toolbar below also gets its title cleared, and its navigation icon runs the
        // activity's back handling.
        main.setUpActionBar("", true, null, true)
        main.hideActionBar(true, true)

        val toolbarBinding = requireBinding().toolbar
        toolbarBinding.title = ""
        toolbarBinding.setNavigationOnClickListener { main.onBackPressed() }

        requireBinding().button.setOnClickListener(ClickDispatcher2(this, 17))

        // The two ReactiveImageViews go into sumViews in binding order: imageView first, then
        // reactiveImage.
        sumViews = arrayOf(requireBinding().imageView, requireBinding().reactiveImage)

        // requireNotNull throws IllegalArgumentException when the repository returns null for
        // championId, so an unknown id stops the view setup here.
        val champion = requireNotNull(championLibrary.getChampionById(championId))

        // The loading view is shown and the content group hidden before any data is requested.
        requireBinding().loadingView.showLoading()
        requireBinding().contentGroup.visibility = View.GONE

        AppServices.get().loadAllIfNeeded(false, TaskDispatcher(this, 20))

        // Observing with viewLifecycleOwner ties the observer to the view's lifetime rather than
        // the fragment's, so it stops when the view is destroyed. GuideStateObserver receives the
        // champion resolved above.
        viewModel.guideResult.observe(viewLifecycleOwner, GuideStateObserver(this, champion, 4))
        // The menu provider is added to the fragment's own toolbar, not to the activity's action
        // bar.
        requireBinding().toolbar.addMenuProvider(GuideMenuProvider(this))
    }

}
