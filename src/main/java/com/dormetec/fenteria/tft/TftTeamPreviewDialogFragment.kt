/*
 * Shows a full-screen dialog previewing a team of champions and items. Entry ids from the fragment
 * arguments are looked up in the injected repository and sorted. The entries are laid out as
 * icons, and the traits the team shares appear below them, with the strongest few joined into the
 * title. onCreateView builds the binding by hand and throws if a required child view is absent.
 * Filling the views waits until onViewCreated has asked LibraryManager to load the TFT library.
 * Clicking any champion, item or trait opens it through NavigationUtils and then closes the
 * dialog.
 */
package com.dormetec.fenteria.tft

import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import navigation.NavigationUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import app.build.TftStaticDataRepository
import databinding.BuildItem
import javax.inject.Inject
import org.apmem.tools.layouts.FlowLayout
import app.ui3.DensityUtils
import app.ui3.UiUtils
import app.support.ViewFinder
import app.ui4.ViewRecycler

@AndroidEntryPoint
class TftTeamPreviewDialogFragment : Hilt_TftTeamPreviewDialogFragment<BuildItem>() {

    @Inject
    lateinit var tftLibrary: TftStaticDataRepository

    @Inject
    lateinit var libraryManager: LibraryManager

    /**
     * Kept for the fragment's lifetime and handed to TftUtil.populateChampionViews on each
     * populateTeamPreview call, so it outlives a single population pass.
     */
    private val selectedChampionsViewRecycler = ViewRecycler()

    /**
     * One listener serves both champion and item icons and reads only the view's tag, so each bind
     * method must set the tag before a click can happen.
     */
    private val onTftItemClickListener: (View) -> Unit = { view: View ->
        NavigationUtils.openTftItem(requireActivity(), view.tag, tftLibrary)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so the dialog, created later in the lifecycle,
        // gets no title and uses the full-screen theme.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_FullScreenDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is discarded; the layout inflated on the next line is what
        // the fragment shows.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.dialog_tft_team_preview, container, false)
        // Look up the required child views, remembering the first one that is missing
        var missingId = R.id.card
        // Before each lookup, missingId moves to the view about to be checked, so a failure names
        // the first absent child in the order card, champions_layout, traits_layout, build_button,
        // title; card is checked but not kept in the binding.
        if ((ViewFinder.findChildViewById(view, R.id.card) as MaterialCardView?) != null) {
            missingId = R.id.champions_layout
            val championsLayout = ViewFinder.findChildViewById(view, R.id.champions_layout) as FlowLayout?
            if (championsLayout != null) {
                missingId = R.id.traits_layout
                val traitsLayout = ViewFinder.findChildViewById(view, R.id.traits_layout) as FlowLayout?
                if (traitsLayout != null) {
                    missingId = R.id.build_button
                    val buildButton = ViewFinder.findChildViewById(view, R.id.build_button) as ImageButton?
                    if (buildButton != null) {
                        missingId = R.id.title
                        val titleText = ViewFinder.findChildViewById(view, R.id.title) as TextView?
                        if (titleText != null) {
                            // The inflated root must be a ConstraintLayout, or this cast throws.
                            setBinding(BuildItem(
                                view as ConstraintLayout,
                                championsLayout,
                                traitsLayout,
                                buildButton,
                                titleText
                            ))
                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog there is nothing to size, so this returns quietly; a dialog that has no
        // window is treated as an error instead.
        val dialog = dialog ?: return
        // Width comes from a fixed dimension resource, while the height fills the screen.
        val width = resources.getDimensionPixelSize(R.dimen.team_preview_dialog_width)
        dialog.window?.setLayout(
            width,
            WindowManager.LayoutParams.MATCH_PARENT
        ) ?: throw RuntimeException("Window is null")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filling the views is deferred until the TFT library is loaded; the callback then runs a
        // TaskRunner built with this fragment and 7.
        libraryManager.loadTftLibraryIfNeeded { TaskRunner(this, 7).invoke() }
    }

    fun populateTeamPreview() {
        // Returns without doing anything when the binding or context is gone, so a late callback
        // after the view is torn down is harmless.
        if (!hasBinding) return
        val context = context ?: return

        // A missing argument gives an empty list, which leaves the layouts empty and the title
        // blank.
        val championIds = arguments?.getIntegerArrayList(
            ARG_CHAMPION_COMP
        ) ?: listOf()
        // Ids the repository cannot resolve are dropped. Each entry must be a champion or an item,
        // since any other type fails the casts in the sort below. That sort ranks by champion cost
        // with items counted as 0, then by name, then by key. For example, a cost-2 champion, a
        // cost-1 champion "B" and a cost-1 champion "A" come out as A, B, then the cost-2
        // champion.
        val championInfos = championIds.mapNotNull { tftLibrary.getEntryById(it) }

        // Sort the champions
        // Items (no cost) come first, as their ids do in the arguments.
        val sortedChampions = championInfos.toList().sortedWith(
            compareBy<Any>(
                { (it as? TftChampionInfo)?.cost ?: 0 },
                { (it as? TftChampionInfo)?.name ?: (it as TftItemInfo).name },
                { (it as? TftChampionInfo)?.key ?: (it as TftItemInfo).key }
            )
        )

        // Populate champion views
        TftUtil.populateChampionViews(
            binding.championsLayout,
            sortedChampions,
            selectedChampionsViewRecycler,
            R.layout.row_tft_compact_champion,
            bindChampion = { h, championInfo -> bindChampion(context as ContextWrapper, h, championInfo) },
            bindItem = { h, itemInfo -> bindTftItem(h, itemInfo) }
        )

        // Populate trait views
        val traitCounts = TftUtil.getSortedTraitCounts(sortedChampions, tftLibrary)
        // Only traits counted more than once can reach the title, and filtering keeps the order
        // from getSortedTraitCounts. With counts X=3, Y=2, Z=1, the title becomes "X / Y".
        val sortedValidTraits = traitCounts
            .filter { it.value > 1 }

        // Join the names of the top traits into the title
        val mainTraits = sortedValidTraits.keys.take(3)
            .joinToString(separator = " / ") { trait -> trait.name }
        binding.titleText.text = mainTraits
        // At density 2, 150dp is 300px, so a 900px-wide layout fits 3 traits per row. A layout not
        // yet measured has width 0, which still yields 1 per row but a trait width of 0.
        val maxTraitsPerRow = (binding.traitsLayout.width / DensityUtils.dpToPx(
            150f
        )).toInt().coerceAtLeast(1)
        // Splits the row evenly, e.g. 900 / 3 = 300px per trait view.
        val traitViewWidth = binding.traitsLayout.width / maxTraitsPerRow
        // Every counted trait is shown, including those with a count of 1. A trait click resolves
        // the trait's key to a repository id before opening it.
        TftUtil.populateTraitViews(
            context, binding.traitsLayout, traitCounts.keys, lifecycleScope,
            R.layout.row_tft_trait,
            { trait -> NavigationUtils.openTftItem(requireActivity(), tftLibrary.getIdByKey(trait.key), tftLibrary); dismiss() }, { trait, view ->
                TftTraitBinder(traitViewWidth, 0, traitCounts).invoke(trait, view)
            })
        // Asks for a fresh layout pass after the trait views are added.
        binding.traitsLayout.requestLayout()

        // Handle build click
        binding.buildButton.setOnClickListener(
            TftTeamBuildClickListener(
                mainTraits,
                this,
                championInfos,
                traitCounts,
                1
            )
        )
    }

    /**
     * Tags the icon with the repository id for the champion's key. Cost selects both the tier
     * background and the colour of the cost badge.
     */
    private fun bindChampion(
        context: ContextWrapper,
        h: TftUtil.ChampionViewHolder,
        championInfo: TftChampionInfo
    ) {
        UiUtils.loadImageDefault(h.icon, championInfo)
        h.icon.tag = tftLibrary.getIdByKey(championInfo.key)
        h.icon.setOnClickListener(onTftItemClickListener)
        val color = TftUtil.getTierColor(context, championInfo.cost)
        h.icon.setBackgroundResource(TftUtil.getTierIconRes(championInfo.cost))
        h.cost.text = championInfo.cost.toString()
        h.cost.setBackgroundColor(color)
    }

    /**
     * Items are tagged with their key rather than a repository id. INVISIBLE hides the cost badge
     * while keeping its space, so item and champion cells stay the same size.
     */
    fun bindTftItem(h: TftUtil.ChampionViewHolder, itemInfo: TftItemInfo) {
        UiUtils.loadImageDefault(h.icon, itemInfo)
        h.icon.tag = itemInfo.key
        h.icon.setOnClickListener(onTftItemClickListener)
        h.icon.setBackgroundResource(R.drawable.background_tft_item_hextech)
        h.cost.visibility = View.INVISIBLE
    }

    companion object {
        private const val TAG = "TftTeamPreviewDialogFragment"

        /**
         * Bundle key under which the champion and item entry ids are stored as an integer
         * ArrayList.
         */
        private const val ARG_CHAMPION_COMP = "ARG_CHAMPION_COMP"
    }
}
