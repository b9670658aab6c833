/*
 * Shows a player infographic in a zoomable layout and lets the user save or share it as an image.
 * onCreateView builds the binding by hand. onViewCreated restores uriToSave, sets up the toolbar,
 * loads the library and observes the view model's summary and image events. When the user picks a
 * destination in the CreateDocument picker, the content at uriToSave is copied there through
 * copyDocumentOnResume. applyConfiguration and sharePlayerInfographic send new work to the view
 * model.
 */
package com.dormetec.fenteria.player.infographic

import android.content.Context
import android.net.Uri
import app.ui.binding.ChampionDetailBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks.TaskDispatcher
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfiguration
import com.dormetec.fenteria.view.LoadingView
import com.otaliastudios.zoom.ZoomLayout
import app.ui.binding.FragmentPlayerInfographicBinding
import app.ui4.GridItemDecoration
import app.infographic.ContainerListener
import app.infographic.MenuItemHandler
import app.infographic.PlayerInfographicFragmentArgs
import java.text.DateFormat
import java.text.NumberFormat
import javax.inject.Inject
import kotlinx.coroutines.launch
import toolbar.setupToolbar
import app.ui3.SpanFormatter
import util.resetLiveData

/**
 * onCreateView stores the binding through setBinding. Later requireBinding calls in onCreateView
 * and onViewCreated rely on that having happened first.
 */
class PlayerInfographicFragment : Hilt_PlayerInfographicFragment<FragmentPlayerInfographicBinding>() {
    companion object {
        /**
         * This format and decimalFormat are assigned in the init block below, because both come
         * from SpanFormatter.
         */
        val oneDecimalFormat: NumberFormat
        val decimalFormat: NumberFormat
        // The win rates of the champion cards and the champion count, as the infographic prints them.
        val percentFormat: NumberFormat = NumberFormat.getPercentInstance()
        val countFormat: NumberFormat = NumberFormat.getIntegerInstance()
        
        init {
            // apply changes and returns the same instance that pf yields, so oneDecimalFormat is
            // that object, capped at one fraction digit.
            oneDecimalFormat = SpanFormatter.pf.apply { maximumFractionDigits = 1 }
            decimalFormat = SpanFormatter.getDecimalFormat()
        }

        // A zero count yields an infinite ratio rather than a division error.
        fun formatPercent(count: Long, total: Long?): String {
            // Divides total by count: count 4 and total 10 give 2.5, formatted with decimalFormat.
            // A null total gives a dash.
            return if (total == null)
                "-"
            else decimalFormat.format(if (count == 0L) Double.POSITIVE_INFINITY else total.toDouble() / count)
        }

        /**
         * Sets up a two-column grid. setHasFixedSize(false) lets the RecyclerView change size as
         * its content changes.
         */
        fun configureGrid(view: RecyclerView, adapter: RecyclerView.Adapter<*>) {
            view.adapter = adapter
            view.setHasFixedSize(false)
            view.layoutManager = GridLayoutManager(view.context, 2)

            val dim = view.context.resources.getDimensionPixelOffset(R.dimen.spacing_large)
            // The decoration is added, not replaced, so calling configureGrid twice on the same
            // view stacks the spacing.
            view.addItemDecoration(GridItemDecoration(dim, false, true, true).apply {
                    currentSpacing = view.context.resources.getDimensionPixelOffset(R.dimen.spacing_large)
                }
            )
        }
    }

    /**
     * Supplies the puuid that sharePlayerInfographic falls back on when no summoner info is
     * available.
     */
    val navArgs: PlayerInfographicFragmentArgs by navArgs()
    val viewModel: PlayerInfographicViewModel by viewModels()

    @Inject
    lateinit var libraryManager: LibraryManager

    @Inject
    lateinit var championLibrary: ChampionRepository
    
    /**
     * The source that copyDocument reads from. It is saved as a string under SIS_URI_TO_SAVE so
     * that it survives recreation.
     */
    var uriToSave: Uri? = null
    
    val dateFormat: DateFormat = DateFormat.getDateInstance()

    // Copies the saved image into the document picked by the user once the fragment is resumed.
    val documentLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("image/png")) { uri ->
        if (uri != null) {
            // A cancelled picker returns a null uri, and then nothing is copied. The copy runs in
            // lifecycleScope through repeatOnLifecycle, so it runs again each time the fragment
            // returns to RESUMED until it is destroyed.
            lifecycleScope.launch {
                copyDocumentOnResume(uri)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates without attaching, then looks up the three required children by ID. If one is
        // missing, it throws NullPointerException naming the resource. The root must be a
        // ConstraintLayout, or the cast fails.
        val binding = inflater.inflate(R.layout.fragment_player_infographic, container, false).run {
            val playerFavoriteButton = ViewBindings.findChildViewById<View>(this, R.id.player_favorite_button)
            if (playerFavoriteButton != null) {
                val progressBar = ViewBindings.findChildViewById<LoadingView>(this, R.id.progress_bar)
                if (progressBar != null) {
                    val zoomLayout = ViewBindings.findChildViewById<ZoomLayout>(this, R.id.zoom_layout)
                    if (zoomLayout != null)
                        FragmentPlayerInfographicBinding(this as ConstraintLayout, playerFavoriteButton, progressBar, zoomLayout)
                    else
                        throw NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(R.id.zoom_layout)))
                } else
                    throw NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(R.id.progress_bar)))
            } else
                throw NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(R.id.player_favorite_button)))
        }
        // Must come before requireBinding on the next line.
        setBinding(binding)
        return requireBinding().root
    }

    /**
     * Releases the activity's floating button only if this fragment still owns it, before the view
     * is torn down.
     */
    override fun onDestroyView() {
        (requireActivity() as MainActivity).fabController.clearIfOwnerMatches(this)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when uriToSave is null. In that case, restoring a non-null bundle in
        // onViewCreated sets uriToSave to null again, because the key is missing.
        if (uriToSave != null)
            outState.putString("SIS_URI_TO_SAVE", uriToSave.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads back the string written by onSaveInstanceState. On a first creation the bundle is
        // null and uriToSave is left as it is.
        savedInstanceState?.let { s -> uriToSave = s.getString("SIS_URI_TO_SAVE")?.let { Uri.parse(it) } }
        
        setupToolbar(getString(R.string.player_infographic_title))
        libraryManager.loadAllIfNeeded(false, TaskDispatcher(this, 2))

        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed,
        // even though the fragment lives on.
        viewModel.summaryEvent.observe(viewLifecycleOwner, PlayerInfographicStateObserver(this))
        viewModel.imageEvent.observe(viewLifecycleOwner, ContainerListener(this, 0))

        bindView(requireBinding().zoomLayout)
        bindToolbarLifecycle(MenuItemHandler(this, 0))
    }

    fun applyConfiguration(config: PlayerInfographicConfiguration) {
        val model = viewModel
        // Clears the previous summary, stores the new configuration and only then asks the view
        // model to process the stats, in that order.
        resetLiveData(model.summaryEvent)
        model.configuration.value = config
        model.processPlayerStats()
    }

    /** The profile image of the infographic (see generateInfographic). */
    suspend fun loadProfileImage(context: Context, url: String, binding: ChampionDetailBinding) = context.generateInfographic(url, binding)

    /** The floating button shares the infographic as a PNG (ContainerListener kind 0 sends it). */
    fun sharePlayerInfographic(binding: ChampionDetailBinding) {
        // Names the image with the summoner's tagged name when summonerInfo is present, otherwise
        // with the puuid from the navigation args, and passes Share as the reason.
        viewModel.generateImage(binding.root, viewModel.summonerInfo?.taggedName ?: navArgs.puuid, PlayerInfographicViewModel.UriResult.Reason.Share)
    }
}
