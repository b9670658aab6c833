/*
 * Shows a summoner's profile summary as a short list of cards in a RecyclerView: recent game
 * stats, top champion mastery, challenge tokens and an infographics entry. Assigning summonerInfo,
 * playerChallengeSummary or recentGameStats rebuilds the whole item list. The list is handed to an
 * AdapterHelper, which picks a binding class per item type and routes view creation and binding to
 * the matching bind method. Cards whose data has not arrived yet are still listed with null
 * content and show a loading state. User taps are passed to the constructor callbacks, either
 * directly or through SummonerProfileSummaryClickListener instances built with this adapter and an
 * index.
 */
package com.dormetec.fenteria.summonerlookup

import adapters.AdapterHelper
import app.challenges.ChallengeTitle
import app.image.loadLoadable
import app.infographic.DiffComparator
import app.support.ViewFinder
import app.ui3.SpanFormatter
import app.util2.CommonUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.databinding.PlayerProfileChallengeTokenItemBinding
import com.dormetec.fenteria.databinding.PlayerProfileChampionMasteryItemBinding
import com.dormetec.fenteria.databinding.PlayerProfileInfographicsItemBinding
import com.dormetec.fenteria.databinding.PlayerProfileRecentGameStatsItemBinding
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import com.dormetec.fenteria.summonerlookup.challenges.ChallengeStatComplete
import com.dormetec.fenteria.summonerlookup.challenges.PlayerChallengeSummary
import com.dormetec.fenteria.summonerlookup.enums.GameMode
import com.dormetec.fenteria.summonerlookup.riotdto.ChampionMastery
import com.dormetec.fenteria.view.LoadingView
import com.dormetec.fenteria.view.RoundedProgressBar
import services.AppServices
import download.ApiClient
import java.text.NumberFormat

/**
 * Data arrives through the three properties below in any order; each one can be set on its own.
 */
class SummonerProfileSummaryAdapter(
    private val context: Context,
    private val numberFormat: NumberFormat,
    private val percentFormat: NumberFormat,
    val onChampionMasteriesClickListener: () -> Unit,
    private val onChallengesClickListener: () -> Unit,
    private val onRecentGameStatsClickListener: (RecentGameStats) -> Unit,
    private val onChallengeClickListener: (PlayerChallengeData.ChallengeStatWithTime) -> Unit,
    private val onTitleClick: (String?) -> Unit,
    private val onInfographicsClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val libraryManager = AppServices.libraryManager()
    private val championLibrary = libraryManager.championLibrary

    /**
     * Setting this reruns rebuildItems, so assigning the same value again still reposts the full
     * list.
     */
    var summonerInfo: SummonerInfo? = null
        set(value) {
            field = value
            rebuildItems()
        }

    var playerChallengeSummary: PlayerChallengeSummary? = null
        set(value) {
            field = value
            rebuildItems()
        }

    var recentGameStats: RecentGameStats? = null
        set(value) {
            field = value
            rebuildItems()
        }

    private val inflater = LayoutInflater.from(context)

    /**
     * Marker type for the card models; AdapterHelper maps each concrete class to one layout
     * binding.
     */
    interface Item

    /**
     * A null recentGameStats keeps the card in the list but binds it as loading.
     */
    data class RecentGameStatsItem(val recentGameStats: RecentGameStats?): Item

    /**
     * masteryScore is the summoner's total mastery score, not the score of this one champion.
     */
    data class ChampionMasteryItem(val championMastery: ChampionMastery, val masteryScore: Int): Item

    data class PlayerChallengeTokenItem(val playerChallengeSummary: PlayerChallengeSummary?): Item


    /**
     * A single object, so every rebuild reuses the same instance for this card.
     */
    data object InfographicItem : Item

    private val adapterHelper = AdapterHelper<Item>(
        // the same card whenever the classes match; contents are not compared
        { a: Any, b: Any -> a.javaClass == b.javaClass },
        DiffComparator(18)
    ).apply {
        // Each register call links an item class to its binding class, the binding's inflate
        // function and the method that fills it in.
        register(RecentGameStatsItem::class, PlayerProfileRecentGameStatsItemBinding::class, PlayerProfileRecentGameStatsItemBinding::inflate, ::bindRecentGameStats, null)
        register(ChampionMasteryItem::class, PlayerProfileChampionMasteryItemBinding::class, PlayerProfileChampionMasteryItemBinding::inflate, ::bindChampionMastery, null)
        register(PlayerChallengeTokenItem::class, PlayerProfileChallengeTokenItemBinding::class, PlayerProfileChallengeTokenItemBinding::inflate, ::bindPlayerChallengeToken, null)
        register(InfographicItem::class, PlayerProfileInfographicsItemBinding::class, PlayerProfileInfographicsItemBinding::inflate, ::bindInfographics, null)
    }

    /**
     * Builds the list in a fixed order: stats, an optional mastery card, challenges, infographics.
     * That gives three or four items.
     */
    private fun rebuildItems() {
        val summonerInfo = this.summonerInfo
        val newItems = arrayListOf<Item>().apply {
            // Always added first, even while the stats are still null, so the card can show its
            // loading view.
            add(RecentGameStatsItem(recentGameStats))
            if (summonerInfo != null) {
                // The mastery card appears only when summoner info is present and has at least one
                // top champion; a missing total score becomes 0.
                summonerInfo.topChampionStats?.firstOrNull()?.let {
                    add(ChampionMasteryItem(it, summonerInfo.totalChampionMasteryScore ?: 0))
                }
            }
            // Both branches add the challenge card, so it is always present; the null case binds
            // as loading.
            if (playerChallengeSummary != null) {
                add(PlayerChallengeTokenItem(playerChallengeSummary))
            } else{
                add(PlayerChallengeTokenItem(null))
            }
            add(InfographicItem)
        }
        // Passes this adapter along so the helper can post the change to the RecyclerView.
        adapterHelper.setItems(newItems, this, null)
    }

    override fun getItemCount() = adapterHelper.getItemCount()

    override fun getItemViewType(position: Int): Int = adapterHelper.typeAt(position).viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = adapterHelper.bindViewHolder(holder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = adapterHelper.createViewHolder(parent, viewType)

    private fun bindRecentGameStats(item: RecentGameStatsItem, binding: PlayerProfileRecentGameStatsItemBinding, holder: RecyclerView.ViewHolder) {
        val recentGameStats = item.recentGameStats
        // A recycled holder may still carry the last card's listener, so it is cleared while
        // loading.
        if (recentGameStats == null) {
            binding.loadingView.showLoading()
            binding.root.setOnClickListener(null)
        } else {
            // The second argument is passed on as given.
            LoadingView.applyAnimationQuality(binding.loadingView, 3)

            binding.gamesCountText.text = context.getString(
                R.string.summoner_profile_recent_games_count,
                numberFormat.format(recentGameStats.gamesCount)
            )
            binding.winRateText.text = context.getString(
                R.string.summoner_profile_win_rate_desc,
                percentFormat.format(recentGameStats.winRate)
            )

            binding.kdaRatioText.text = context.getString(
                R.string.kda_ratio_desc,
                numberFormat.format(recentGameStats.kdaRatio)
            )
            binding.kdaText.text = SpanFormatter.appendBoldNumbers(
                recentGameStats.avgKills,
                recentGameStats.avgDeaths,
                recentGameStats.avgAssists,
            )

            binding.killParticipationText.text = context.getString(
                R.string.summoner_profile_kp_desc,
                percentFormat.format(recentGameStats.kp)
            )

            // Views are removed first because the holder may be rebound; without this, bars from
            // the previous bind would pile up.
            val roleLayout = binding.roleLayout
            roleLayout.removeAllViews()

            // One bar per role in this fixed order. Counts come only from CLASSIC games, and a
            // missing mode or role counts as 0. The bar's total is gamesCount across all modes, so
            // 4 TOP games out of 20 gives 0.2.
            listOf(
                Role.TOP,
                Role.JUNGLE,
                Role.MID,
                Role.BOT,
                Role.SUPPORT
            ).forEach { role ->
                addStatBar(
                    roleLayout,
                    recentGameStats.statsByGameMode[GameMode.CLASSIC]?.gamesCountByRole?.get(role) ?: 0,
                    recentGameStats.gamesCount,
                    role.drawableRes
                )
            }

            // Classic games are already shown per role. Of the other modes, only ARAM adds a bar,
            // using its own games count over the overall total; any other mode is skipped.
            recentGameStats.statsByGameMode.forEach { (gameMode, gameModeStats) ->
                if (gameMode == GameMode.CLASSIC) {
                    return@forEach
                }
                when (gameMode) {
                    GameMode.ARAM -> {
                        addStatBar(
                            roleLayout,
                            gameModeStats.gamesCount,
                            recentGameStats.gamesCount,
                            R.drawable.ic_aram
                        )
                    }
                    else -> {}
                }
            }

            binding.root.setOnClickListener {
                onRecentGameStatsClickListener(recentGameStats)
            }
        }
    }

    /**
     * Champion lookup, image loading and the rank icon all use the champion id and level from the
     * mastery record.
     */
    private fun bindChampionMastery(item: ChampionMasteryItem, binding: PlayerProfileChampionMasteryItemBinding, holder: RecyclerView.ViewHolder) {
        val championMastery = item.championMastery
        val champion = championLibrary.getChampionById(championMastery.championId)
        binding.championImage.loadLoadable(champion)
        // A missing level uses the icon for level 0.
        binding.masteryIcon.setImageResource(CommonUtils.getRankLevelIcon(championMastery.level ?: 0))
        binding.scoreText.text = item.masteryScore.toString()

        // The level number is shown only when it is known; otherwise the text view is hidden
        // rather than left blank.
        item.championMastery.level?.let {
            binding.levelText.text = it.toString()
            binding.levelText.isVisible = true
        } ?: run {
            binding.levelText.isVisible = false
        }

        // The index passed here (0) differs from the challenge card (1) and the infographics card
        // (2).
        binding.root.setOnClickListener(SummonerProfileSummaryClickListener(this, 0))
    }

    private fun bindPlayerChallengeToken(item: PlayerChallengeTokenItem, binding: PlayerProfileChallengeTokenItemBinding, holder: RecyclerView.ViewHolder) {
        // The title button shows the title's name and sends its key on click; without a title it
        // is hidden.
        binding.actionButton.apply {
            val title = item.playerChallengeSummary?.title
            if (title == null) {
                isVisible = false
            } else {
                text = title.name
                isVisible = true
                setOnClickListener {
                    onTitleClick(title.key)
                }
            }
        }
        val playerChallengeSummary = item.playerChallengeSummary
        val levelText = binding.levelText
        val scoreText = binding.scoreText
        val challengeIcon3 = binding.challengeIcon3
        val challengeIcon2 = binding.challengeIcon2
        val challengeIcon1 = binding.challengeIcon1
        val loadingView = binding.loadingView
        val root = binding.root
        // While loading, the icons, texts and icon listeners are cleared, so a recycled holder
        // shows no stale challenges.
        if (playerChallengeSummary == null) {
            loadingView.showLoading()
            listOf(
                challengeIcon1,
                challengeIcon2,
                challengeIcon3
            ).forEach { imageView ->
                imageView.setImageDrawable(null)
                imageView.setOnClickListener(null)
            }
            scoreText.text = ""
            levelText.text = ""
            // An empty listener, so taps on the card do nothing while loading.
            root.setOnClickListener(View.OnClickListener { })
        } else {
            LoadingView.applyAnimationQuality(loadingView, 3)
            // zip pairs the icons with the selected challenges in order and stops at the shorter
            // list; take(3) caps the count at three icons.
            listOf(
                challengeIcon1,
                challengeIcon2,
                challengeIcon3
            ).zip(playerChallengeSummary.selectedChallenges).take(3).forEach { (imageView, challengeStat) ->
                if (challengeStat == null) {
                    // A null slot shows the default challenge drawable and cannot be tapped.
                    imageView.setImageResource(R.drawable.default_challenge_70)
                    imageView.setOnClickListener(null)
                } else {
                    // The icon URL needs a level; a challenge without one uses Iron.
                    val iconUrl = ApiClient.getChallengeIconUrl(
                        challengeStat.challengeStat.challengeId,
                        challengeStat.challengeStat.level ?: ChallengeLevel.Iron
                    )
                    val imageLoader = imageView.context.imageLoader
                    // Coil loads the URL straight into the ImageView, so the image appears after
                    // the request finishes.
                    val request = ImageRequest.Builder(imageView.context)
                        .data(iconUrl)
                        .target(imageView)
                        .build()
                    imageLoader.enqueue(request)
                    imageView.setOnClickListener {
                        notifyChallengeClick(challengeStat)
                    }
                }
            }
            scoreText.text = playerChallengeSummary.totalChallengeScore.toString()
            // A missing rank shows the localized unknown-rank string.
            levelText.text = playerChallengeSummary.totalChallengeRank?.name ?: context.getString(R.string.rank_unknown)
            root.setOnClickListener(SummonerProfileSummaryClickListener(this@SummonerProfileSummaryAdapter, 1))
        }
    }

    private fun bindInfographics(item: InfographicItem, binding: PlayerProfileInfographicsItemBinding, holder: RecyclerView.ViewHolder) {
        binding.root.setOnClickListener(SummonerProfileSummaryClickListener(this, 2))
    }

    /**
     * Public so SummonerProfileSummaryClickListener or other callers can trigger the challenges
     * callback; it only forwards the call.
     */
    fun notifyChallengesClick() {
        onChallengesClickListener()
    }

    /**
     * Hands the caller only the inner ChallengeStatWithTime, not the full ChallengeStatComplete.
     */
    private fun notifyChallengeClick(challengeStatComplete: ChallengeStatComplete) {
        onChallengeClickListener(challengeStatComplete.challengeStat)
    }

    fun notifyInfographicsClick() {
        onInfographicsClick()
    }

    /**
     * Inflates one bar into linearLayout and sets its icon and its fill to value/total, for
     * example 3 of 12 gives 0.25. A total of 0 gives an empty bar instead of dividing by zero.
     */
    private fun addStatBar(linearLayout: LinearLayout, value: Int, total: Int, @DrawableRes iconDrawable: Int) {
        val v = inflater.inflate(R.layout.view_summoner_roles_stat_bar, linearLayout, false)
        linearLayout.addView(v)

        // missingId tracks which lookup is being attempted, so the exception below names the view
        // that was not found.
        var missingId = R.id.icon
        val icon = ViewFinder.findChildViewById(v, R.id.icon) as ImageView?
        if (icon != null) {
            missingId = R.id.progress
            val progress = ViewFinder.findChildViewById(v, R.id.progress) as RoundedProgressBar?
            if (progress != null) {
                // The whole layout is measured with unspecified sizes before the icon and progress
                // are set.
                linearLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                icon.setImageResource(iconDrawable)
                progress.setProgress(if (total == 0) 0f else value.toFloat() / total)
                return
            }
        }
        // Reached only if the icon or the progress view is missing from the inflated layout; the
        // bar has already been added to the layout by then.
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }
}
