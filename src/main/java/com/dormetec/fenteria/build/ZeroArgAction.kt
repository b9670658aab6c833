/*
 * For kind 0, calls setupViews on the build editor dialog. For any other kind, builds the build
 * infographic for a BuildInfographicFragment from its args.bc data. The template is inflated
 * detached and its required views are looked up. It is filled with the champion, summoner spells,
 * item groups, skill order, runes, notes and date, and only then replaces the contents of the
 * binding's container. Finally the activity's FAB shows a share icon whose click renders the
 * infographic through ActionClickListener kind 3.
 */
package com.dormetec.fenteria.build

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.imageload.loadLoadable
import app.ui3.DensityUtils
import app.views.ImageViewFactory
import app.functions.ThreeArgFunction
import androidx.core.content.ContextCompat
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.mybuild.BuildSegment
import com.dormetec.fenteria.view.ChampionImageView
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.SkillSequenceView
import com.dormetec.fenteria.view.SquareImageView
import java.text.DateFormat
import java.util.Date
import org.apmem.tools.layouts.FlowLayout

class ZeroArgAction(private val kind: Int, private val target: Fragment) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            (target as BuildEditorDialogFragment).setupViews()
            return
        }
        target as BuildInfographicFragment
        // When hasBinding is false, nothing is inflated or changed.
        if (!target.hasBinding()) return
        val context = target.requireContext()
        val concentrate = target.args.bc
        // The inflate call passes false, so the container only supplies layout params and the
        // template stays detached until every view is filled.
        val root = LayoutInflater.from(context)
            .inflate(R.layout.build_infographic_template, target.requireBinding().container, false)

        // Every view of the template is required; a missing one reports its resource name.
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val buildDescription = requireChild<TextView>(R.id.tvDescription)
        val buildDescriptionHeader = requireChild<TextView>(R.id.tvHeaderDescription)
        val ivChampion = requireChild<ChampionImageView>(R.id.ivInfographicChampion)
        val requiredItemsContainer = requireChild<FlowLayout>(R.id.layRequiredItems)
        val tvRequiredItemsHeader = requireChild<TextView>(R.id.tvHeaderRequiredItems)
        val tvInfographicTitle = requireChild<TextView>(R.id.tvInfographicTitle)
        val situationalItemsContainer = requireChild<FlowLayout>(R.id.layOptionalItems)
        val optionalItemsPane = requireChild<LinearLayout>(R.id.layOptionalItemsPane)
        val perksView = requireChild<PerksView>(R.id.pvPerks)
        val skillOrderView = requireChild<SkillSequenceView>(R.id.skillSequenceView)
        val startingItemsContainer = requireChild<FlowLayout>(R.id.layStartingItems)
        val startingItemsPane = requireChild<LinearLayout>(R.id.layStartingItemsPane)
        val tvStartingItemsHeader = requireChild<TextView>(R.id.tvHeaderStartingItems)
        val ivInfoFooterAuthor = requireChild<TextView>(R.id.tvInfoFooterAuthor)
        val ivSummoner1 = requireChild<SquareImageView>(R.id.ivSummoner1)
        val ivSummoner2 = requireChild<SquareImageView>(R.id.ivSummoner2)
        val tvBuildNameHeader = requireChild<TextView>(R.id.tvHeaderBuildName)
        // The template root itself must be a LinearLayout, or this cast throws.
        val infographicRoot = root as LinearLayout

        tvBuildNameHeader.text = concentrate.name
        ivInfoFooterAuthor.text = target.getString(R.string.stock_author_attribution)

        // With an icon resource, the header shows it at the start with 8dp padding; when buildType
        // or its icon is null, all compound drawables are cleared.
        val buildIconRes = concentrate.buildType?.buildTypeIconRes()
        if (buildIconRes != null) {
            tvBuildNameHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, buildIconRes), null, null, null)
            tvBuildNameHeader.compoundDrawablePadding = DensityUtils.dpToPx(8f).toInt()
        } else {
            tvBuildNameHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }

        val champion = target.championLibrary.getChampionById(concentrate.championId)
        // The image request runs even for a null champion, using ImageRequestAction kind 2
        // (placeholder, no crossfade); only a found champion gets a click listener.
        ivChampion.loadLoadable(champion, ImageRequestAction(2))
        if (champion != null) {
            ivChampion.setOnClickListener(BuildClickListener(champion, 3, target))
        } else {
            ivChampion.setOnClickListener(null as View.OnClickListener?)
        }

        val spellViews = listOf(ivSummoner1, ivSummoner2)
        val spellIds = concentrate.summonerSpells
        if (spellIds != null) {
            // Spells pair with views by index up to the shorter list: three ids fill both views,
            // one id leaves the second view untouched, and an unknown id skips its view.
            for (i in 0 until kotlin.math.min(spellViews.size, spellIds.size)) {
                val spell = target.summonerLibrary.getSumById(spellIds[i])
                spell ?: continue
                spellViews[i].setOnClickListener(BuildClickListener(spell, 4, target))
                spellViews[i].loadLoadable(spell, ImageRequestAction(3))
            }
        }

        // Items of every STARTING_ITEMS segment are merged into one flat list; with none, the
        // whole pane is hidden.
        val startingItems = concentrate.itemBuildConcentrate
            .filter { it.tag == BuildSegment.Tag.STARTING_ITEMS }
            .flatMap { it.items }
        if (startingItems.isEmpty()) {
            startingItemsPane.visibility = View.GONE
        } else {
            startingItemsPane.visibility = View.VISIBLE
            with(target) { startingItemsContainer.loadIntoItemsContainer(startingItems) }
        }

        // Same as starting items, for SITUATIONAL segments in the optional pane.
        val situationalItems = concentrate.itemBuildConcentrate
            .filter { it.tag == BuildSegment.Tag.SITUATIONAL }
            .flatMap { it.items }
        if (situationalItems.isEmpty()) {
            optionalItemsPane.visibility = View.GONE
        } else {
            optionalItemsPane.visibility = View.VISIBLE
            with(target) { situationalItemsContainer.loadIntoItemsContainer(situationalItems) }
        }

        // Core segments are not flattened: each segment's items become one entry of
        // layoutBuilder.items, so two CORE_ITEMS segments give a list of two lists.
        val coreItemSets = concentrate.itemBuildConcentrate
            .filter { it.tag == BuildSegment.Tag.CORE_ITEMS }
        val layoutBuilder = ImageViewFactory.createLayoutBuilder(context, target.itemLibrary)
        val itemIds = coreItemSets.map { it.items }
        layoutBuilder.items = itemIds
        layoutBuilder.parent = requiredItemsContainer
        // Sizes are dp converted to pixels: 4dp spacing and end margin, 44dp items.
        layoutBuilder.itemSpacing = DensityUtils.dpToPx(4f).toInt()
        layoutBuilder.endMargin = DensityUtils.dpToPx(4f).toInt()
        layoutBuilder.itemSize = DensityUtils.dpToPx(44f).toInt()
        layoutBuilder.showDividers = false
        layoutBuilder.selectionHandler = LoadItemClickListener(target)
        // ImageRequestAction kind 4 sets item_background on an ImageView it receives.
        layoutBuilder.listener = ImageRequestAction(4)
        layoutBuilder.rebuild()

        skillOrderView.setSkillSequence(concentrate.skillSequence)

        // The rune page is shown as soon as one of its perks is known to the perks library.
        val runePerks = concentrate.perks
        if (runePerks != null && runePerks.any { target.perksLibrary.hasTree(it) }) {
            perksView.setPerkBuild(runePerks)
            // Perk clicks go to BuildAnalysisHandler kind 1 with the id, rect and perk; if perks
            // are null or none has a known tree, neither the build nor this listener is set.
            perksView.onPerkClickListener = ThreeArgFunction { id, rect, perk -> BuildAnalysisHandler(target, 1)(id, rect, perk) }
        }

        val description = concentrate.buildNotes
        // Null, empty or whitespace-only notes hide both the description and its header.
        if (!description.isNullOrBlank()) {
            buildDescription.text = concentrate.buildNotes
            buildDescription.visibility = View.VISIBLE
            buildDescriptionHeader.visibility = View.VISIBLE
        } else {
            buildDescription.visibility = View.GONE
            buildDescriptionHeader.visibility = View.GONE
        }

        val dateFormat = DateFormat.getDateInstance()
        // Joins the author attribution and today's date, formatted in the default locale's date
        // style, as "attribution. date".
        val authorText = "${target.getString(R.string.stock_author_attribution)}. ${target.getString(R.string.infographic_date_format, dateFormat.format(Date()))}"
        tvInfographicTitle.text = authorText

        // Earlier children are cleared first, so repeated runs leave exactly one infographic in
        // the container.
        target.requireBinding().container.removeAllViews()
        target.requireBinding().container.addView(infographicRoot)

        // The activity must be a MainActivity or this cast throws.
        val fabController = (target.requireActivity() as MainActivity).fabController
        fabController.setIconResource(R.drawable.ic_share_file_24dp)
        fabController.showFab()
        // The FAB binding follows viewLifecycleOwner, and its click renders the infographic for
        // sharing.
        fabController.bindToLifecycle(target.viewLifecycleOwner, ActionClickListener(target, 3))
    }
}
