/*
 * Shows one merged matchup as a dialog: the opposing champion's image, name and average rating,
 * then one view per tip. onViewCreated reads the matchup and champion id from the arguments and
 * resolves both champions through championLibrary. It then calls populateTips, which rebuilds the
 * tip container from matchup.tips; refreshViews repeats the rating and tip steps after matchup
 * changed. Custom tips are rendered as Markdown, and guide tips as HTML with a date, a credit and
 * a pick-build button.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.champion.ui.ChampionBuildsClickListener
import app.champion.ui.HiltFragment
import app.champion.ui.ItemImageGetter
import app.callbacks.LambdaAdapter
import app.callbacks.ActionFunction
import app.callbacks.TaskDispatcher
import app.callbacks.ClickDispatcher
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment.MergedMatchup
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment.Tip
import com.dormetec.fenteria.matchups.Matchup
import app.ui.binding.MatchupDetailBinding
import app.items.ItemDatabase
import io.noties.markwon.Markwon
import reporting.ErrorReporter
import services.AppServices
import app.settings.AppPreferences
import app.ui3.DensityUtils
import app.ui3.UiUtils
import java.text.DateFormat

class MatchupDetailFragment : HiltFragment<MatchupDetailBinding>() {

    companion object {
        const val DEFAULT_THEME_ONLY = 0
    }

    /**
     * Must be assigned before onViewCreated, which looks up both champions through it.
     */
    lateinit var championLibrary: ChampionRepository

    /**
     * Set in onViewCreated from the arg_matchup argument; populateTips and refreshViews read it,
     * so calling them earlier throws.
     */
    lateinit var matchup: MergedMatchup

    lateinit var vsChampionInfo: ChampionInfo2

    /**
     * Built from the fragment context in onViewCreated and used by populateTips to inflate tip
     * rows.
     */
    lateinit var inflater: LayoutInflater

    lateinit var championInfo: ChampionInfo2

    lateinit var championLibraryHelper: ItemDatabase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment returns the root itself; setBinding stores
        // the binding for later access through binding.
        val binding = MatchupDetailBinding.inflate(inflater, container, false)
        setBinding(binding)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog so that the dialog it creates already uses
        // DialogTheme without a title.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, and the window is then left
        // alone.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window ?: error("Required value was null.")
            // Full width with height fitted to content, applied in onStart once the dialog's
            // window exists.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = context ?: throw RuntimeException("Context is null in onCreateView")
        val args = arguments ?: throw RuntimeException("Arguments is null in onCreateView")
        inflater = LayoutInflater.from(context)

        // The matchup is required; a missing argument aborts the view setup.
        matchup = args.getParcelable<MergedMatchup>("arg_matchup")
            ?: throw RuntimeException("Matchups null")

        // getInt yields 0 when the key is absent, and the lookup then throws unless a champion has
        // id 0.
        val championId = args.getInt("arg_champion_id")
        championInfo =
            championLibrary.getChampionById(championId)
                ?: throw RuntimeException("Couldn't find champion with id $championId")

        // The opposing champion comes from the matchup itself, not from the arguments.
        vsChampionInfo =
            championLibrary.getChampionById(matchup.championId)
                ?: throw RuntimeException("Couldn't find champion ${matchup.championId}")

        binding.run {
            UiUtils.loadImage(championImage, vsChampionInfo, ActionFunction(14))
            championName.text = vsChampionInfo.name

            ratingView.text = Matchup.formatRating(context, matchup.averageRating)

            championImage.setOnClickListener(ChampionBuildsClickListener(this@MatchupDetailFragment, 0))
        }

        // Runs last because it needs inflater and matchup, both set above.
        populateTips()
    }

    fun fetchChampionBuilds() {
        val services = AppServices.get()
        // While the services are not yet initialized, this call only starts loading and returns
        // without requesting builds.
        if (!services.isInitialized()) {
            services.loadAllIfNeeded(false, TaskDispatcher(this, 21))
            return
        }

        services
            .dbHelper
            .loadCustomBuilds(championInfo.id, LambdaAdapter(this, 10)::apply2)
    }

    /** The dialog shows the matchup anew after the list was merged again (MatchupInfoUpdater). */
    fun refreshViews() {
        // requireContext throws if the fragment is no longer attached.
        binding.ratingView.text = Matchup.formatRating(requireContext(), matchup.averageRating)
        populateTips()
    }

    fun populateTips() {
        val container = binding.tipsContainer
        // Old rows are removed first so that repeated calls do not stack duplicate tips.
        container.removeAllViews()
        val preferences = AppPreferences.preferences
        val hasCustomOnly = preferences.getBoolean("matchups_custom_notes_only", false)
        for (i in matchup.tips.indices) {
            val tip = matchup.tips[i]

            // guide tips are only shown when the user does not want custom notes only
            val layoutView = when {
                // With custom notes only set, every tip lands here, so a GuideTip is reported and
                // skipped. Otherwise only non-guide tips land here: a CustomTip is shown, and any
                // other type is reported and skipped.
                hasCustomOnly || tip !is Tip.GuideTip -> {
                    if (tip is Tip.CustomTip) {
                        inflater.inflate(R.layout.matchup_item_tip_custom, binding.tipsContainer, false)
                            .also { root ->
                                val pickBuild = root.findView<Button>(R.id.pick_build)
                                val builds = root.findView<TextView>(R.id.build_info)
                                root.findView<TextView>(R.id.credit)
                                pickBuild.setOnClickListener(ChampionBuildsClickListener(this@MatchupDetailFragment, 1))

                                // The custom note is rendered as Markdown into build_info.
                                Markwon.create(builds.context)
                                    .setMarkdown(builds, tip.note)
                            }
                    } else {
                        ErrorReporter.getInstance().report(RuntimeException("Unsupported tip type ${tip::class.java}"))
                        continue
                    }
                }

                else -> {
                    tip as Tip.GuideTip
                    // 25dp converted to pixels serves both as the image width limit and as the
                    // size of the square drawable handed to ItemImageGetter.
                    val maxImageWidth = DensityUtils.dpToPixels(25f).toInt()
                    val requestedSize = maxImageWidth

                    inflater.inflate(R.layout.matchup_item_tip_guide, binding.tipsContainer, false)
                        .also { root ->
                            val clsName = root.findView<LinearLayout>(R.id.cls_name)
                            val txtVersion = root.findView<TextView>(R.id.txt_version)
                            val pickBuild = root.findView<Button>(R.id.pick_build)
                            val builds = root.findView<TextView>(R.id.build_info)
                            val credit = root.findView<TextView>(R.id.credit)

                            val dummy = ColorDrawable(Color.RED).apply {
                                setBounds(0, 0, requestedSize, requestedSize)
                            }

                            val imageGetter = ItemImageGetter(this@MatchupDetailFragment, dummy, maxImageWidth)

                            val html = tip.note
                            // API 24 and later take the overload with a flags argument; older
                            // versions use the form without flags.
                            val spanned: CharSequence = when (Build.VERSION.SDK_INT) {
                                in 24..Int.MAX_VALUE -> Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
                                else -> Html.fromHtml(html, imageGetter, null)
                            }

                            // strip leading and trailing line breaks while keeping the spans
                            val builder = spanned as? SpannableStringBuilder ?: SpannableStringBuilder(spanned)
                            // Newlines are counted on a plain copy, e.g. "\n\nText\n" gives
                            // leading 2 and trailing 1; a text made only of newlines is counted
                            // entirely as leading.
                            var plain = spanned.toString()
                            var leading = 0
                            while (plain.isNotEmpty() && plain.startsWith("\n")) {
                                plain = plain.substring(1)
                                leading++
                            }
                            var trailing = 0
                            while (plain.isNotEmpty() && plain.endsWith("\n")) {
                                plain = plain.substring(0, plain.length - 1)
                                trailing++
                            }
                            val description = builder.delete(0, leading)
                                .delete(spanned.length - trailing, spanned.length)

                            credit.text = getString(R.string.credit)
                            // A guideId of 0 hides the version line; any other value is formatted
                            // as epoch milliseconds in the medium date style.
                            if (tip.guideId == 0L) txtVersion.visibility = View.GONE
                            else txtVersion.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(tip.guideId)

                            // An empty description shows the no_description string instead, with
                            // an italic span covering the whole text.
                            if (description.isEmpty()) {
                                val text = SpannableStringBuilder().apply {
                                    append(getString(R.string.no_description))
                                    setSpan(StyleSpan(Typeface.ITALIC), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                }
                                builds.text = text
                            } else {
                                builds.text = description
                            }

                            pickBuild.apply {
                                text = getString(R.string.pick_build)
                                setOnClickListener(ClickDispatcher(tip, 15, this@MatchupDetailFragment))
                            }
                        }
                }
            }

            container.addView(layoutView)

            // The cast requires the container's layout params to carry margins. Only index 0 of
            // matchup.tips gets the first-item margin, so if that tip was skipped, the first
            // visible row keeps the normal margin.
            layoutView.layoutParams = (layoutView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = when (i) {
                    0 -> resources.getDimensionPixelOffset(R.dimen.item_matchup_tip_margin_first)
                    else -> resources.getDimensionPixelOffset(R.dimen.item_matchup_tip_margin)
                }
            }
        }

        // Scrolls back to the top after the rows were rebuilt.
        binding.scrollView.smoothScrollTo(0, 0)
    }
}

/**
 * Works like findViewById but throws a NullPointerException naming the id's resource, so a layout
 * lacking the view fails at once.
 */
private fun <T : View> View.findView(id: Int): T =
    findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
