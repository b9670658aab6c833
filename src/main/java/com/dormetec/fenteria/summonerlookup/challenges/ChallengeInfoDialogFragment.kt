/*
 * Shows a dialog describing one challenge, filled from the injected challenge catalog and an
 * optional player stat passed in the navigation arguments. onCreateView inflates the layout,
 * checks that every required child exists and wraps them in a binding. onViewCreated asks for the
 * catalog load and, when the player has a level, observes that level's leaderboard state.
 * bindChallengeDetails fills text, icons, rewards and buttons and calls updateLeaderboardProgress
 * for the bar. bindChallengeDetails reads the binding and the catalog, so it only works after
 * onCreateView has run and injection has happened.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import services.AppServices
import app.binding.ComponentLabelBinding
import app.binding.ComponentListItemBinding
import app.challenges.ChallengeCatalog
import colors.ColorUtils
import app.ui3.ValueResult
import app.util3.AppUtils
import coil.imageLoader
import coil.request.ImageRequest
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import com.dormetec.fenteria.view.LoadingView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import dagger.hilt.android.AndroidEntryPoint
import download.ApiClient
import java.text.NumberFormat
import javax.inject.Inject

/**
 * Hilt injects challengeLibrary into this fragment; the binding set in onCreateView is read back
 * through binding in every later method.
 */
@AndroidEntryPoint
class ChallengeInfoDialogFragment : Hilt_ChallengeInfoDialogFragment<ComponentListItemBinding>() {

    /**
     * Read lazily from the fragment's arguments bundle, which newInstance writes with the same
     * argument class.
     */
    val args: ChallengeInfoDialogFragmentArgs by navArgs()

    /**
     * Scoped to this fragment; leaderboardInfo is looked up by level and may return no holder,
     * which every caller handles with a safe call.
     */
    val viewModel: ChallengeInfoViewModel by viewModels()

    /**
     * Percent formatting multiplies by 100 and keeps at most two decimals, e.g. 0.1234 becomes
     * "12.34%" in English locales.
     */
    private val pf: NumberFormat = NumberFormat.getPercentInstance().apply {
        maximumFractionDigits = 2
    }

    /**
     * Locale-aware number format with grouping, e.g. 12500 becomes "12,500" in English locales.
     */
    private val df: NumberFormat = NumberFormat.getNumberInstance()

    @Inject lateinit var challengeLibrary: ChallengeCatalog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view returned by super is discarded; this method inflates and returns its own.
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the dialog attaches the returned root itself.
        val view = inflater.inflate(R.layout.challenge_info_dialog, container, false)

        // Finds a required child view; a missing one fails with its resource name.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id))

        // Barriers, decorations, the matches divider and the card icon are looked up only so that
        // a layout missing them fails here; their views are not kept.
        requireChild<Barrier>(R.id.rewards_divider_barrier)
        requireChild<Barrier>(R.id.rewards_container_barrier)
        val description = requireChild<TextView>(R.id.description)
        val parentIcon = requireChild<ImageView>(R.id.parent_icon)
        val parentName = requireChild<TextView>(R.id.parent_name)
        requireChild<ImageView>(R.id.decoration_1)
        requireChild<ImageView>(R.id.decoration_2)
        requireChild<ImageView>(R.id.decoration_3)
        val icon = requireChild<ShapeableImageView>(R.id.icon)
        val name = requireChild<TextView>(R.id.challenge_name)
        val points = requireChild<TextView>(R.id.points)
        val subtitle = requireChild<TextView>(R.id.subtitle)
        val rankIcon = requireChild<ImageView>(R.id.rank_icon)
        val rankName = requireChild<TextView>(R.id.rank_name)
        val level = requireChild<TextView>(R.id.level)
        val levelBackground = requireChild<View>(R.id.level_background)
        val progressContainer = requireChild<MaterialCardView>(R.id.progress_container)
        val contribution = requireChild<LoadingView>(R.id.contribution)
        val leaderboardContainer = requireChild<TextView>(R.id.leaderboard_container)
        val rewardsList = requireChild<LinearLayout>(R.id.rewards_list)
        val rewardsDivider = requireChild<TextView>(R.id.rewards_divider)
        val progressIndicator = requireChild<LinearProgressIndicator>(R.id.progress_indicator)
        val progressText = requireChild<TextView>(R.id.progress_text)
        val statsContainer = requireChild<ProgressBar>(R.id.stats_container)
        val rewardsContainer = requireChild<TextView>(R.id.rewards_container)
        requireChild<Space>(R.id.matches_divider)
        val rewardCard = requireChild<MaterialCardView>(R.id.reward_card)
        requireChild<ImageView>(R.id.card_icon)
        val rewardTitle = requireChild<TextView>(R.id.reward_title)
        val rewardDescription = requireChild<TextView>(R.id.reward_description)
        val infoButton = requireChild<MaterialCardView>(R.id.info_button)
        val closeButton = requireChild<MaterialCardView>(R.id.close_button)

        // Arguments follow the binding constructor's parameter order; the cast throws
        // ClassCastException unless the layout's root is a ScrollView.
        setBinding(ComponentListItemBinding(
            view as ScrollView,
            description,
            parentIcon,
            parentName,
            icon,
            name,
            points,
            subtitle,
            rankIcon,
            rankName,
            level,
            levelBackground,
            progressContainer,
            contribution,
            leaderboardContainer,
            rewardsList,
            rewardsDivider,
            progressIndicator,
            progressText,
            statsContainer,
            rewardsContainer,
            rewardCard,
            rewardTitle,
            rewardDescription,
            infoButton,
            closeButton
        ))

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super creates the dialog, or the new dialog would not use
        // it.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Catalyst)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog's window exists by then; it stretches the dialog to
        // full width and wraps its height, and checkNotNull throws if there is no window.
        dialog?.apply {
            checkNotNull(window).setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // once the challenge library is loaded
        AppServices.get().loadChallengeLibraryIfNeeded(ChallengeFragmentAction(1, this))

        val args = this.args
        val playerStat = args.playerChallengeStat

        // Without a player stat or level, the progress, leaderboard, stats and rewards areas are
        // hidden and nothing is observed. Otherwise the level's holder is observed with the view
        // lifecycle, so updates stop when the view is destroyed.
        val level = playerStat?.level
        if (level == null) {
            binding.progressContainer.visibility = View.GONE
            binding.leaderboardContainer.visibility = View.GONE
            binding.statsContainer.visibility = View.GONE
            binding.rewardsContainer.visibility = View.GONE
        } else {
            val stateHolder = viewModel.leaderboardInfo[level]
            stateHolder?.observe(viewLifecycleOwner) { ChallengeInfoStateObserver(this).onChanged(it) }
        }
    }

    /**
     * Returns without touching any view if the fragment has no context or the challenge id is not
     * in the catalog.
     */
    fun bindChallengeDetails() {
        val args = this.args
        val challengeId = args.challengeId
        val ctx = context ?: return
        val playerStat = args.playerChallengeStat
        val challenge = challengeLibrary.getChallengeById(challengeId) ?: return

        with(binding) {
            val stages = challenge.stages

            // Without a player level, the level shown is the lowest one for the first stage's
            // value; requireNotNull throws IllegalArgumentException if the challenge has no
            // stages.
            var level = playerStat?.level
            if (level == null) {
                level = ChallengeLevel.lowestValue(requireNotNull(stages?.firstOrNull()?.value))
            }

            // If that lookup produced no level, the icon URL uses Iron.
            val levelCopy = level ?: ChallengeLevel.Iron

            icon.let {
                val url = ApiClient.challengeIconUrl(challenge.id, levelCopy)
                it.context.imageLoader.enqueue(
                    ImageRequest.Builder(it.context)
                        .data(url)
                        .target(it).build())
            }

            // Picks the next stage to reach. With a stat it is the first stage whose threshold is
            // above the player's value, e.g. thresholds 100, 500 and 1000 with value 600 give the
            // 1000 stage, and a value at or above every threshold gives null. Without a stat it is
            // the last stage, so the bar shows 0 against the top threshold.
            val nextThresh = if (playerStat != null) {
                this.level.text = challengeLibrary.getPointsForLevel(playerStat.level).toString()
                // Restores full opacity for a player who has a stat.
                root.alpha = 1f
                val thresh = stages?.firstOrNull { t -> t.threshold > playerStat.value }

                updateLeaderboardProgress(playerStat.value, thresh?.threshold)

                points.visibility = View.VISIBLE
                // The percentile is formatted as a percent, e.g. 0.0312 shows as "3.12%".
                points.text = getString(
                    R.string.points_with_percentile,
                    pf.format(playerStat.percentile))
                thresh
            } else {
                this.level.text = "0"

                val thresh = stages?.lastOrNull()
                updateLeaderboardProgress(0.0, thresh?.threshold)

                progressIndicator.visibility = View.VISIBLE
                progressText.visibility = View.VISIBLE
                points.visibility = View.GONE
                thresh
            }

            // With no next stage, for example when every threshold is reached, the rewards section
            // is hidden.
            if (nextThresh == null) {
                rewardsDivider.visibility = View.GONE
                rewardsList.visibility = View.GONE
            } else {
                rewardsDivider.visibility = View.VISIBLE
                rewardsList.visibility = View.VISIBLE

                rewardsList.run {
                    // Clearing first stops repeated binding from stacking duplicate labels.
                    removeAllViews()
                    // The first label states the points needed for the lowest level of the next
                    // stage's rank.
                    val lbl = ComponentLabelBinding.inflate(LayoutInflater.from(ctx), this).label
                    val rank = nextThresh.value
                    lbl.text = getString(R.string.points_needed,
                        challengeLibrary.getPointsForLevel(ChallengeLevel.lowestValue(rank)).toString())
                    lbl.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_round_star_24, 0, 0, 0)

                    // Only rewards whose rankNeeded equals the next stage's value are listed, one
                    // label per title; rewards whose key has no title in the catalog are skipped.
                    challenge.rewards?.filterTo(ArrayList()) { r ->
                        r.rankNeeded == rank
                    }?.forEach { r ->
                        challengeLibrary.getTitleByKey(r.key)?.let { title ->
                            val c = ComponentLabelBinding.inflate(LayoutInflater.from(ctx), this).label
                            c.text = title.name
                            c.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_round_theater_comedy_24, 0, 0, 0)
                        }
                    }
                }
            }

            // The level circle is tinted with the colour resource for the shown level.
            level.let { lvl ->
                val bg = androidx.core.content.ContextCompat.getDrawable(ctx, R.drawable.circle)
                levelBackground.background = bg
                val color = ColorUtils.getColor(ctx, AppUtils.getLevelNameRes(lvl))
                levelBackground.backgroundTintList = ColorStateList.valueOf(color)
            }

            name.text = challenge.name
            // The subtitle is the player's level label, or level_none without one, followed by "
            // #" and the position when present, e.g. a position of 42 appends " #42".
            subtitle.text =
                (playerStat?.level?.let { AppUtils.getLevelLabelRes(it) }
                    ?: R.string.level_none).let {
                    getString(it) + if (playerStat?.position != null) " #${playerStat.position}" else ""
                }
            description.text = challenge.description

            challenge.bindChallengeIcon(rankIcon, rankName)

            // The parent challenge id is read from rankPoints under the "parent" key; no entry, or
            // an id the catalog lacks, hides both parent views.
            val parentChallenge = challenge.rankPoints?.get("parent")?.toLong()?.let {
                challengeLibrary.getChallengeById(it)
            }

            if (parentChallenge == null) {
                parentIcon.visibility = View.GONE
                parentName.visibility = View.GONE
            } else {
                parentIcon.visibility = View.VISIBLE
                parentName.visibility = View.VISIBLE
                parentName.text = parentChallenge.name
            }

            val titleReward = challenge.titleReward
            // The reward card shows only when the challenge has a title reward. An unknown title
            // key shows item_unknown, and the description is the label of the lowest level for
            // rankNeeded.
            rewardCard.apply {
                titleReward?.let { r ->
                    visibility = View.VISIBLE
                    val level = ChallengeLevel.lowestValue(r.rankNeeded)
                    val title = challengeLibrary.getTitleByKey(r.key)
                    rewardTitle.text = title?.name ?: ctx.getString(R.string.item_unknown)
                    rewardDescription.text = ctx.getString(AppUtils.getLevelLabelRes(level))

                    setOnClickListener(ChallengeClickListener(this@ChallengeInfoDialogFragment, 1, r))
                } ?: run {
                    visibility = View.GONE
                }
            }

            infoButton.run {
                // The info button is shown and clickable only for enabled challenges.
                if (challenge.enabled) {
                    setOnClickListener(
                        ChallengeInfoClickListener(this@ChallengeInfoDialogFragment, challengeId))
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            closeButton.setOnClickListener(
                ChallengeNavigationClickListener(
                    1,
                    this@ChallengeInfoDialogFragment))
        }
    }

    /**
     * The maximum comes from the leaderboard state when it holds a ValueResult with a maxValue;
     * otherwise the passed stage threshold is used. If both are null, the bar and its text are
     * hidden and the method returns early.
     */
    fun updateLeaderboardProgress(value: Double, maxValue: Int?) {
        val args = this.args
        val level = args.playerChallengeStat?.level
        // The key is the argument stat's level, not the value passed in, so the no-stat path looks
        // up a null level.
        val stateHolder = viewModel.leaderboardInfo[level]
        val max = (((stateHolder?.getState() as? ValueResult)?.value as ChallengeInfoViewModel.ChallengeLeaderboardInfo?)?.maxValue ?: maxValue).let {
            if (it == null) {
                binding.progressIndicator.visibility = View.GONE
                binding.progressText.visibility = View.GONE
                return
            }
            return@let it
        }
        binding.progressIndicator.visibility = View.VISIBLE
        binding.progressText.visibility = View.VISIBLE

        // value is truncated before formatting, e.g. 600.7 against 1000 shows 600 and 1,000.
        binding.progressText.text =
            getString(R.string.challenge_points_with_max,
                df.format(value.toInt()),
                df.format(max))
        // The percentage is truncated, e.g. 600 of 1000 gives 60 and 599.9 of 1000 gives 59; the
        // change is animated.
        binding.progressIndicator.setProgressCompat(
            (value / max * 100.0).toInt(), true)
    }

    companion object {
        /**
         * Packs the region, challenge id and optional stat into the arguments bundle that args
         * later reads back.
         */
        fun newInstance(region: Region?, challengeId: Long, playerChallengeStat: PlayerChallengeData.ChallengeStatWithTime?): ChallengeInfoDialogFragment {
            return ChallengeInfoDialogFragment().apply {
                arguments = ChallengeInfoDialogFragmentArgs(
                    region, challengeId, playerChallengeStat).toBundle()
            }
        }
    }
}
