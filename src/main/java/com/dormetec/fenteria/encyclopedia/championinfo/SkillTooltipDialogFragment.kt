/*
 * Shows a dialog that explains one variable of a champion skill description, listing its value at
 * each rank or level. Navigation arguments supply the variable, its display name and the skill.
 * Once the libraries load, setupView configures the recycler and fills an ItemInfoAdapter with
 * rows from buildRows. buildRows formats a summary header, then computes each value by
 * recalculating one BuildCalculator at the matching level.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.R
import app.ui.binding.ConstraintListAltBinding
import com.dormetec.fenteria.library.LibraryManager
import app.encyclopedia.ui.HiltSkillTooltipFragment
import app.encyclopedia.ui.SkillTooltipDialogFragmentArgs
import app.encyclopedia.ui.DescriptionVariableSummaryItem
import app.encyclopedia.ui.EmptySummaryItem
import app.encyclopedia.ui.LevelValue
import app.encyclopedia.ui.LevelValueItem
import app.encyclopedia.ui.LoadingSummaryItem
import app.build.BuildCalculator
import app.build.DescriptionFormatter
import app.build.Exchange
import app.image.ImageUtils
import app.support.TaggedHolder
import dagger.hilt.android.AndroidEntryPoint
import app.ui4.SpacingItemDecoration
import app.items.ItemDatabase
import javax.inject.Inject

@AndroidEntryPoint
class SkillTooltipDialogFragment : HiltSkillTooltipFragment<ConstraintListAltBinding>() {
    @Inject lateinit var itemLibrary: ItemDatabase
    @Inject lateinit var libraryManager: LibraryManager

    /**
     * Navigation arguments, read only in buildRows.
     */
    private val args: SkillTooltipDialogFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.constraint_list_alt, container, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.tft_picker_recycler)
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(R.id.tft_picker_recycler)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val binding = ConstraintListAltBinding(view as ConstraintLayout, recyclerView)
        setBinding(binding)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set before super.onCreateDialog so the dialog is built with this style.
        setStyle(STYLE_NO_TITLE, R.style.FullscreenTakeoverDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Full width, height following content; checkNotNull throws IllegalStateException if the
        // dialog has no window.
        dialog?.let { dialog ->
            val window = checkNotNull(dialog.window)
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows need the champion library, so the view is set up only after loading completes.
        libraryManager.loadAllIfNeeded(false) {
            setupView()
        }
    }

    private fun setupView() {
        // The load callback may arrive after the fragment is removed or its view destroyed;
        // nothing is set up then.
        if (!isAdded || view == null) return
        binding.recyclerOverview.apply {
            val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.standard_margin)
            // Only horizontal padding is replaced; top and bottom keep their current values.
            setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            addItemDecoration(SpacingItemDecoration(
                context.resources.getDimensionPixelSize(R.dimen.grid_spacing),
                false
            ))
            adapter = ItemInfoAdapter(context, itemLibrary).apply { submit(buildRows()) }
        }
    }

    /**
     * The variable's description, then its value at each rank of the skill (each level of the
     * champion for the passive), for the champion without items.
     */
    private fun buildRows(): List<LevelValue> {
        val context = requireContext()
        val descVar = args.descVar
        val skill = args.skill
        // The summary text comes from an Exchange given only the formatter's decimal and percent
        // formats.
        val summary = Exchange(null, null, false, null, DescriptionFormatter.decimalFormat, DescriptionFormatter.percentFormat)
            .describe(descVar, context, true, true)
        // Three fixed rows come first, so a passive yields 3 + 18 = 21 rows and a five-rank skill
        // yields 8.
        val rows = arrayListOf<LevelValue>(
            DescriptionVariableSummaryItem(ImageUtils.fromHtml("<b>${args.variableName}</b>: $summary")),
            EmptySummaryItem.INSTANCE,
            LoadingSummaryItem.INSTANCE,
        )
        val build = BuildCalculator(itemLibrary)
        build.champion = libraryManager.championLibrary.getChampion(skill.championId)
        // For a passive the loop sets champion level 1 to 18; otherwise the champion stays at
        // level 18 and the loop index goes in as the rank through TaggedHolder.
        val levels = if (skill.isPassive) 18 else skill.ranks
        for (level in 1..levels) {
            build.level = if (skill.isPassive) level else 18
            build.recalculateStats()
            val value = DescriptionFormatter.buildVariableValue(descVar, context, TaggedHolder(level, build), true)
            // The last flag is true on even levels, so rows for levels 2, 4, 6 and so on are
            // flagged alternately.
            rows += LevelValueItem(level, value.toDisplayString(), level % 2 == 0)
        }
        return rows
    }
}
