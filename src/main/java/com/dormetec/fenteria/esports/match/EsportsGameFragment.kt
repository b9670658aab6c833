/*
 * Shows one game of an esports match as a single RecyclerView list: VOD links first, then, when
 * spoilers are on and the game has a stats reference, team headers, one row per lane pair, bans, a
 * gold section and a match-history link. onViewCreated reads the game index and schedule item from
 * the arguments and may start a fetch for the game's reference. Once the libraries are loaded, it
 * builds EsportsGameAdapter and ties it to the parent EsportsTabbedMatchFragment's live data for
 * this game index. The adapter keeps the latest Result2 and the spoiler flag, and rebuilds a flat
 * list of sealed Item rows in refresh, which DiffUtil applies. Each Item subtype maps to one
 * layout id, and that id serves as the view type for creating and binding rows.
 */
package com.dormetec.fenteria.esports.match

import app.callbacks.ActionFunction
import app.callbacks.ClickDispatcher2
import com.dormetec.fenteria.scrape.WebsiteAdapter
import download.ApiClient
import bindings.BanRowBinding
import bindings.ChampionDamageRowBinding
import app.ui.binding.ChampionDetailBinding3
import app.ui.binding.ChampionMasteriesBinding
import bindings.LaneRowBinding
import app.ui.binding.LinearDualPanelBinding
import app.ui.binding.LinearProgressBinding
import bindings.LinkRowBinding
import app.ui.binding.ListLoadingMainBinding
import app.ui.binding.LoadingPairBinding
import bindings.MatchHistoryHeaderBinding
import app.ui.binding.ReactiveImageBinding
import bindings.StatsHeaderBinding
import app.ui.binding.TextPairBinding
import app.ui.binding.TextPairSecondBinding
import bindings.VodsBinding
import callbacks.Callback1
import callbacks.Callback2
import colors.ColorUtils
import app.ui3.BindingViewHolder
import app.ui3.DensityUtils
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.SpanFormatter
import app.ui3.ValueResult
import compat.getParcelableCompat
import app.ui2.BaseBindingFragment2
import fragments.FragmentShower
import links.LinkLongClickListener
import app.settings.AppPreferences
import services.AppServices
import colors.ContextColors
import app.support.ViewFinder
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.esports.objs.EsportsMatchHistoryWithTimeline
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.GameExtra
import com.dormetec.fenteria.esports.objs.MatchRef
import com.dormetec.fenteria.esports.objs.MatchTeamData
import com.dormetec.fenteria.esports.objs.VodData
import com.dormetec.fenteria.mybuild.BuildSegment
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.summonerlookup.enums.EventType
import com.dormetec.fenteria.summonerlookup.riotdto.BannedChampion
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.dormetec.fenteria.summonerlookup.riotdto.Timeline
import com.dormetec.fenteria.summonerlookup.riotdto.participantsOnTeam
import com.dormetec.fenteria.summonerlookup.riotdto.teamStatTotal
import com.dormetec.fenteria.view.ChampionImageView
import com.dormetec.fenteria.view.LoadingView
import com.google.android.material.card.MaterialCardView
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.NumberFormat
import kotlin.math.ceil
import kotlin.math.max

/**
 * Hosts the list for one game; the parent fragment must be an EsportsTabbedMatchFragment, because
 * retry and data observation both cast requireParentFragment() to it.
 */
class EsportsGameFragment : BaseBindingFragment2<ListLoadingMainBinding>() {

  /**
   * Index into match.match.games; it selects both the GameExtra passed to the adapter and the
   * parent view model's live data entry, and stays 0 until onViewCreated reads it from the
   * arguments.
   */
  private var gameIndex: Int = 0

  /**
   * Assigned in onViewCreated before any other use; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var match: EsportsScheduleItem

  /**
   * Reacts only to the spoiler key and forwards the new value to the adapter; before the adapter
   * is attached the safe cast yields null and the change is ignored, while the adapter still reads
   * the preference when it is created.
   */
  private val onPrefChangedListener =
    SharedPreferences.OnSharedPreferenceChangeListener { pref, key ->
      when (key) {
        "esports_show_spoilers" -> (binding.recyclerView.adapter as EsportsGameAdapter?)
          ?.setEnableSpoilers(pref.getBoolean("esports_show_spoilers", false))
      }
    }

  /**
   * One listener instance is shared by every champion image in the list; the adapter stores the
   * champion id in each view's tag before attaching it.
   */
  private val onChampionIconClickListener: View.OnClickListener = EsportsMatchClickListener(this, 1)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The binding is built by hand from the inflated layout below, so each required child is
    // looked up and a missing one throws with the resource name of its id.
    super.onCreateView(inflater, container, savedInstanceState)
    val root = inflater.inflate(R.layout.fragment_esports_game, container, false)
    val loadingView = ViewFinder.findChildViewById(root, R.id.bans_loading_view) as LoadingView?
      ?: throw NullPointerException(
        "Missing required view with ID: " + root.resources.getResourceName(R.id.bans_loading_view)
      )
    val recyclerView = ViewFinder.findChildViewById(root, R.id.tft_picker_recycler) as RecyclerView?
      ?: throw NullPointerException(
        "Missing required view with ID: " + root.resources.getResourceName(R.id.tft_picker_recycler)
      )
    // setBinding must run before binding.view is read on the next line.
    setBinding(ListLoadingMainBinding(root as FrameLayout, recyclerView, loadingView))
    return binding.view
  }

  override fun onDestroyView() {
    // Pairs with the registration made in the library-load callback, so each view creation
    // registers at most one live subscription.
    AppPreferences.preferences.unregisterOnSharedPreferenceChangeListener(onPrefChangedListener)
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val args = requireArguments()
    gameIndex = args.getInt(ARG_GAME_INDEX)
    // requireNotNull throws IllegalArgumentException when the schedule item argument is absent, so
    // the fragment cannot run without it.
    match = requireNotNull(args.getParcelableCompat(ARG_MATCH, EsportsScheduleItem::class.java))

    // getOrNull keeps an out-of-range index from throwing; with no match, no games or no entry,
    // nothing is fetched.
    match.match?.let { m ->
      m.games?.getOrNull(gameIndex)?.let { gameExtra ->
        val ref = gameExtra.lp ?: gameExtra.qq ?: gameExtra.mh ?: gameExtra.fake
        if (ref != null) {
          ApiClient.fetchMatchRef(ref, gameIndex)
        }
      }
    }
    // Everything below waits for the libraries, because the adapter reads the champion, item and
    // summoner libraries when it is constructed.
    AppServices.libraries().loadAllIfNeeded(false) {
      AppPreferences.preferences.registerOnSharedPreferenceChangeListener(onPrefChangedListener)
      // Retry asks the parent view model to fetch this game's history again; the second argument
      // is passed as true.
      val onRetry = app.functions.OneArgFunction {
        (requireParentFragment() as EsportsTabbedMatchFragment).viewModel.fetchMatchHistory(gameIndex, true)
      }

      val context = requireContext()
      // Here games is read with get rather than getOrNull, so a null match or games list passes
      // null, while an index past the end throws.
      val adapter = EsportsGameAdapter(
        context,
        AppPreferences.preferences.getBoolean("esports_show_spoilers", false),
        ClickDispatcher2(this, 15),
        LinkLongClickListener(this, 0),
        onChampionIconClickListener,
        /* onPlayerBuilderClickListener = */
        EsportsGameCallback(this, 1),
        /* onMatchRefClickListener = */
        EsportsGameCallback(this, 2),
        /* onPlayerClickListener = */
        TeamPlayerCallback(this),
        match,
        match.match?.games?.get(gameIndex)
      )
      // The error row's Retry (the page's own loading view never shows) fetches the game again.
      adapter.onRetryClickListener = onRetry

      binding.recyclerView.run {
        setAdapter(adapter)
        setHasFixedSize(false)
        layoutManager = LinearLayoutManager(requireContext())
      }
      // PREVENT_WHEN_EMPTY makes RecyclerView wait to restore the saved scroll position until the
      // adapter has items, which matters because the list starts empty and fills asynchronously.
      adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

      (requireParentFragment() as EsportsTabbedMatchFragment).viewModel
        .matchHistoryLiveData[gameIndex]
        .observe(viewLifecycleOwner, EsportsStateObserver(adapter, 0))
    }
  }

  /**
   * Turns the game's VOD data and the fetched match history into rows; all rebuilding goes through
   * refresh, which setMatchData and setEnableSpoilers call.
   */
  class EsportsGameAdapter(
    private val context: Context,
    private var enableSpoilers: Boolean,
    private val linkClickListener: View.OnClickListener,
    private val linkLongClickListener: View.OnLongClickListener,
    private val onChampionIconClickListener: View.OnClickListener,
    private val onPlayerBuilderClickListener: Callback1<BuildConcentrate>,
    private val onMatchRefClickListener: Callback1<MatchRef>,
    private val onPlayerClickListener: Callback2<MatchTeamData, String>,
    private val scheduleItem: EsportsScheduleItem,
    private val gameExtra: GameExtra?
  ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as a no-op and is replaced by the fragment; error rows read it at bind time, so rows
     * bound before the assignment keep the no-op.
     */
    var onRetryClickListener = app.functions.OneArgFunction { }
    /**
     * EmptyResult is shown as a loading row until real data arrives.
     */
    private var matchData: Result2 = EmptyResult()
    /**
     * Set only inside refresh from Riot or Lp histories and read by bindLaneRow; a Qq history
     * leaves the previous value in place.
     */
    private var timeline: Timeline? = null
    private val championLibrary = AppServices.libraries().championLibrary
    private val itemLibrary = AppServices.libraries().itemLibrary
    private val summonerLibrary = AppServices.libraries().summonerLibrary
    /**
     * The default-locale number format adds grouping separators, so 12345 displays as "12,345" in
     * English locales.
     */
    private val numberFormat = NumberFormat.getNumberInstance()
    /**
     * Maps the two team ids used by match data, 100 and 200, to colors; SparseIntArray returns 0
     * for any other id.
     */
    private val teamIdToColor = SparseIntArray().apply {
      put(100, ColorUtils.getColor(context, R.color.esm_team_blue))
      put(200, ColorUtils.getColor(context, 2131100537))
    }
    /**
     * The list currently shown; it is replaced only at the end of refresh.
     */
    private var items: List<Item> = listOf()
    private val inflater = LayoutInflater.from(context)

    /**
     * Rebuilds the whole row list from the spoiler flag, gameExtra and matchData, then diffs it
     * against the old list; with spoilers off the list is just the VOD header, a VOD or empty row,
     * and the footer.
     */
    fun refresh() {
      val newItems = ArrayList<Item>()
      // The first header passes false for topSpacing, so it gets no top padding.
      newItems.add(Item.HeaderItem(context.getString(R.string.esm_vods), false))
      val vod = gameExtra?.vod
      // A VodsItem is added only when at least one link exists; otherwise a "no VODs" text row
      // takes its place.
      if (vod != null && vod.hasAnyLink()) {
        newItems.add(Item.VodsItem(vod))
      } else {
        newItems.add(Item.EmptyItem(context.getString(R.string.esm_no_vods)))
      }

      // Stats need spoilers on and at least one of mh, qq or lp; a game that has only fake gets no
      // stats section.
      if (enableSpoilers && gameExtra != null &&
        (gameExtra.mh != null || gameExtra.qq != null || gameExtra.lp != null)) {
        newItems.add(Item.StatsHeaderItem(gameExtra.mh))

        when (val matchData = this.matchData) {
          is ErrorState -> {
            val error = matchData.error
            // A page-not-found error is shown as a plain "no stats" row without retry; every other
            // error gets an error row with a retry button.
            if (error is WebsiteAdapterException && error.errorCode == WebsiteAdapter.PAGE_NOT_FOUND) {
              newItems.add(Item.EmptyItem(context.getString(R.string.esm_no_stats)))
            } else {
              newItems.add(Item.ErrorItem(matchData.error))
            }
          }
          is EmptyResult, is LoadingState -> {
            // Both a not-yet-started and an in-progress load show the same loading row.
            newItems.add(Item.LoadingItem)
          }
          is ValueResult -> {
            // The value is assumed to be an EsportsMatchHistoryWithTimeline; any other value type
            // throws ClassCastException here.
            val matchDetail = (matchData.value as EsportsMatchHistoryWithTimeline).data
            // Only Riot and Lp histories carry a timeline; the Qq branch leaves the field
            // unchanged.
            when (val history = matchData.value as EsportsMatchHistoryWithTimeline) {
              is EsportsMatchHistoryWithTimeline.QqMatchHistoryWithTimeline -> {
              }
              is EsportsMatchHistoryWithTimeline.RiotMatchHistoryWithTimeline -> {
                timeline = history.timeline
              }
              is EsportsMatchHistoryWithTimeline.LpMatchHistoryWithTimeline -> {
                timeline = history.timeline
              }
            }

            if (matchDetail?.teams != null) {
              val teams = requireNotNull(matchDetail.teams)
              // The schedule item must have a match with at least two teams, or these lines throw.
              val esportsTeam1 = requireNotNull(scheduleItem.match?.teams?.get(0))
              val esportsTeam2 = requireNotNull(scheduleItem.match?.teams?.get(1))

              // Takes the first participant on each side as a sample; a team with no participants
              // makes [0] throw.
              val firstParticipantId = matchDetail.participantsOnTeam(teams[0].teamId)[0].participantId
              val secondParticipantId = matchDetail.participantsOnTeam(teams[1].teamId)[0].participantId
              val firstPlayer = matchDetail.getPlayerByParticipantId(firstParticipantId)!!
              val secondPlayer = matchDetail.getPlayerByParticipantId(secondParticipantId)!!

              // Order the teams so that the first one matches the first esports team
              val team1Index: Int
              val team2Index: Int
              // Keeps the data order unless the first player's name lacks the first team's code
              // and the second player's name has it. Example: with code "ABC", "XYZ Foo" first and
              // "ABC Bar" second, the indexes swap to 1 and 0. If neither name matches, the order
              // is kept.
              if (firstPlayer.summonerName.startsWith(esportsTeam1.code, true) ||
                !secondPlayer.summonerName.startsWith(esportsTeam1.code, true)) {
                team1Index = 0
                team2Index = 1
              } else {
                team1Index = 1
                team2Index = 0
              }
              val team1 = teams[team1Index]
              val team2 = teams[team2Index]
              newItems.add(Item.MatchHistoryHeaderItem(matchDetail, team1, esportsTeam1, team2, esportsTeam2))

              // The lane bar scale comes from the highest totalDamageDealtToChampions of any
              // participant, with null stats counting as 0.
              var highestTotal = 0
              for (participant in matchDetail.participants ?: emptyList()) {
                val total = participant.stats?.totalDamageDealtToChampions?.toInt() ?: 0
                if (highestTotal < total) {
                  highestTotal = total
                }
              }
              // Round up to the nearest thousand
              val maxGold = ceil(highestTotal / 1000f).toInt() * 1000

              // zip pairs participants by their position within each team and drops extras from
              // the longer side, so there are min(team1 size, team2 size) lane rows.
              val lanes = matchDetail.participantsOnTeam(team1.teamId)
                .zip(matchDetail.participantsOnTeam(team2.teamId))
              for ((team1Participant, team2Participant) in lanes) {
                // Matches a gameExtra player by champion and team id; when none matches, the name
                // is null and bindLaneRow hides the player button.
                val team1Selector = gameExtra.players?.find {
                  it.championId == team1Participant.championId && it.teamId == team1Participant.teamId
                }
                val team2Selector = gameExtra.players?.find {
                  it.championId == team2Participant.championId && it.teamId == team2Participant.teamId
                }
                newItems.add(
                  Item.MatchHistoryLaneItem(
                    matchDetail,
                    esportsTeam1,
                    team1Participant,
                    team1Selector?.name,
                    esportsTeam2,
                    team2Participant,
                    team2Selector?.name,
                    maxGold
                  )
                )
              }

              // Null bans become empty lists, which hide all five ban slots.
              newItems.add(Item.MatchHistoryBansItem(team1.bans ?: emptyList(), team2.bans ?: emptyList()))

              val participants = matchDetail.participants ?: emptyList()
              // The gold rows' scale is the largest goldEarned across all participants, not
              // rounded; for example, values of 15,200 and 12,000 give 15,200.
              val maxDamage = participants.foldRight(0L) { participant, acc ->
                max(participant.stats?.goldEarned?.toLong() ?: 0L, acc)
              }
              // Uses the default topSpacing of true, unlike the first header.
              newItems.add(Item.HeaderItem(context.getString(R.string.esm_gold)))
              for ((team1Participant, team2Participant) in lanes) {
                newItems.add(
                  Item.MatchHistoryChampionDamageItem(
                    matchDetail,
                    team1Participant,
                    team2Participant,
                    maxDamage.toInt()
                  )
                )
              }
            } else {
              newItems.add(Item.EmptyItem(context.getString(R.string.esm_no_stats)))
            }
          }
        }

        // Prefers mh over lp for the link row; when only qq is set, no link section is added.
        val matchRef = listOf(gameExtra.mh, gameExtra.lp).firstOrNull { it != null }
        if (matchRef != null) {
          newItems.add(Item.HeaderItem(context.getString(R.string.esm_match_history)))
          newItems.add(Item.MatchHistoryLinkItem(matchRef))
        }
      }
      // The footer row always ends the list, in every branch.
      newItems.add(Item.FooterSpacerItem)

      val oldItems = items
      // DiffUtil runs synchronously here; its result depends on the two callbacks below and on
      // data-class equality of the Item types.
      val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
          val oldItem = oldItems[oldItemPosition]
          val newItem = newItems[newItemPosition]
          // Rows of different types are never the same row.
          if (oldItem.javaClass != newItem.javaClass) {
            return false
          }
          // This when is exhaustive over the sealed Item type, so a new subtype must also be added
          // here, in getItemViewType and in onBindViewHolder. Single-instance rows count as the
          // same row by type and are rebound in place, while data rows only match when fully
          // equal.
          return when (oldItem) {
            is Item.EmptyItem -> oldItem == newItem
            is Item.ErrorItem -> false
            is Item.HeaderItem -> oldItem == newItem
            Item.LoadingItem -> true
            is Item.MatchHistoryHeaderItem -> true
            is Item.VodsItem -> true
            is Item.MatchHistoryLaneItem -> oldItem == newItem
            is Item.MatchHistoryBansItem -> true
            is Item.MatchHistoryChampionDamageItem -> oldItem == newItem
            Item.FooterSpacerItem -> true
            is Item.StatsHeaderItem -> true
            is Item.MatchHistoryLinkItem -> true
          }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
          // Data classes compare all their properties and objects compare by identity, so any
          // changed field triggers a rebind.
          return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
      })
      // items must be replaced before dispatchUpdatesTo, because the dispatched notifications lead
      // RecyclerView to read getItemCount and bind from the new list.
      items = newItems
      diff.dispatchUpdatesTo(this)
    }

    /**
     * Fills one side of a gold row: champion icon, player name, formatted goldEarned, and a bar of
     * goldEarned measured against maxDamage.
     */
    fun bindChampionDamageRow(
      binding: ChampionMasteriesBinding,
      matchDetail: MatchDetail,
      participant: MatchDetail.Participant,
      maxDamage: Int
    ) {
      val champion = championLibrary.getChampionById(participant.championId)
      (binding.championImage as ChampionImageView).run {
        FragmentShower.loadImage(this, champion, ActionFunction(23))

        if (champion != null) {
          // The champion id travels in the tag to the shared icon listener; with no champion the
          // click listener is removed.
          tag = champion.id
          setOnClickListener(onChampionIconClickListener)
        } else {
          setOnClickListener(null)
        }
      }

      // Throws IllegalArgumentException when the match has no player for this participant id.
      val player = requireNotNull(matchDetail.getPlayerByParticipantId(participant.participantId))
      (binding.nameView as TextView).text = player.summonerName
      (binding.goldView as TextView).text = DensityUtils.formatLong(participant.stats?.goldEarned?.toLong() ?: 0L)
      val progressBar = binding.progressBar as ProgressBar
      progressBar.max = maxDamage
      progressBar.progress = participant.stats?.goldEarned?.toInt() ?: 0
    }

    /**
     * Fills one side of a lane row: champion icon, summoner spells, seven item slots, name, KDA,
     * damage to champions, minions, a damage bar against maxGold, and an optional player button.
     */
    fun bindLaneRow(
      binding: ChampionDetailBinding3,
      matchDetail: MatchDetail,
      esportsTeam: MatchTeamData,
      participant: MatchDetail.Participant,
      participantName: String?,
      maxGold: Int
    ) {
      val champion = championLibrary.getChampionById(participant.championId)
      binding.championImage.run {
        FragmentShower.loadImage(this, champion, ActionFunction(24))

        if (champion != null) {
          tag = champion.id
          setOnClickListener(onChampionIconClickListener)
        } else {
          setOnClickListener(null)
        }
      }

      // Read into a local at bind time, so the click lambda keeps the timeline that existed then;
      // a timeline that arrives later only takes effect once the row is rebound.
      val timeline = this.timeline
      if (timeline != null) {
        // Tapping the row builds a BuildConcentrate for this participant and passes it to the
        // builder callback.
        binding.root.setOnClickListener {
          onPlayerBuilderClickListener.invoke(buildConcentrate(context, matchDetail, timeline, participant.participantId))
        }
      } else {
        binding.root.setOnClickListener {
          // Without a timeline, buildConcentrate falls back to a single segment made of the final
          // items.
          onPlayerBuilderClickListener.invoke(buildConcentrate(context, matchDetail, null, participant.participantId))
        }
      }

      val player = matchDetail.getPlayerByParticipantId(participant.participantId)!!
      val stats = participant.stats
      binding.statThree.text = player.summonerName
      // KDA is built from stats when present, otherwise a "no KDA" string.
      binding.statOne.text = if (stats != null) {
        SpanFormatter.appendBoldNumbers(stats.kills, stats.deaths, stats.assists)
      } else {
        context.getString(R.string.esm_no_kda)
      }

      binding.nameText.text = numberFormat.format(stats?.totalDamageDealtToChampions?.toLong() ?: 0L)
      binding.statTwo.text = stats?.totalMinionsKilled.toString()

      // A missing stats object passes -1 for every slot.
      setItemIcon(binding.itemIconOne, stats?.item0?.toLong() ?: -1L)
      setItemIcon(binding.itemIconTwo, stats?.item1?.toLong() ?: -1L)
      setItemIcon(binding.itemIconThree, stats?.item2?.toLong() ?: -1L)
      setItemIcon(binding.itemIconFour, stats?.item3?.toLong() ?: -1L)
      setItemIcon(binding.itemIconFive, stats?.item4?.toLong() ?: -1L)
      setItemIcon(binding.itemIconSix, stats?.item5?.toLong() ?: -1L)
      setItemIcon(binding.trinketIcon, stats?.item6?.toLong() ?: -1L)

      FragmentShower.loadImage(binding.runeIconOne, summonerLibrary.getSumById(participant.spell1Id), ActionFunction(26))
      FragmentShower.loadImage(binding.runeIconTwo, summonerLibrary.getSumById(participant.spell2Id), ActionFunction(26))

      // Set max before progress so the progress value is measured against the new max.
      binding.progressBar.max = maxGold
      binding.progressBar.progress = stats?.totalDamageDealtToChampions?.toInt() ?: 0

      binding.actionButton.run {
        // Shown only when refresh found a matching gameExtra player name, which the callback
        // receives together with the team.
        if (participantName == null) {
          isVisible = false
        } else {
          isVisible = true
          setOnClickListener {
            onPlayerClickListener.invoke(esportsTeam, participantName)
          }
        }
      }
    }

    /**
     * Fills five fixed ban slots in order; extra bans beyond five are ignored, and slots without a
     * ban are hidden.
     */
    fun bindBanRow(
      binding: BanRowBinding,
      bannedChampions: List<BannedChampion>
    ) {
      val mergedBans = listOf(
        binding.firstBan,
        binding.secondBan,
        binding.thirdBan,
        binding.fourthBan,
        binding.fifthBan
      )

      for ((index, mergedBan) in mergedBans.withIndex()) {
        val bannedChampion = bannedChampions.getOrNull(index)
        if (bannedChampion == null) {
          mergedBan.root.isVisible = false
          continue
        }
        mergedBan.root.isVisible = true
        val champion = championLibrary.getChampionById(bannedChampion.championId)
        mergedBan.championImage.run {
          FragmentShower.loadImage(this, champion, ActionFunction(25))

          // Unlike the other rows, the icon listener stays attached when the champion is unknown,
          // and the tag is cleared to null.
          if (champion != null) {
            tag = champion.id
            setOnClickListener(onChampionIconClickListener)
          } else {
            tag = null
            setOnClickListener(onChampionIconClickListener)
          }
        }
        // Slot labels are 1-based, so the first ban shows "1".
        mergedBan.text.text = (index + 1).toString()
      }
    }

    /**
     * Fills one team header: team code colored by win or loss, kills summed over the team's
     * participants, the team stat total as text and as a bar against maxValue, and a victory or
     * defeat label.
     */
    fun bindHeaderRow(
      binding: LinearProgressBinding,
      matchDetail: MatchDetail,
      team: MatchDetail.Team,
      esportsTeam: MatchTeamData,
      maxValue: Int
    ) {
      val teamStatTotal = matchDetail.teamStatTotal(team.teamId)
      binding.levelView.text = esportsTeam.code
      binding.levelView.setTextColor(
        if (team.isWinner) {
          ContextColors.getColorAttr(context, R.attr.colorPrimary)
        } else {
          ContextColors.getColorAttr(context, R.attr.colorOnSurface)
        }
      )
      val teamId = team.teamId
      // Counts only participants whose teamId matches; a null participants list or null stats add
      // 0.
      val kills = matchDetail.participants?.sumOf {
        if (it.teamId == teamId) it.stats?.kills ?: 0 else 0
      } ?: 0
      binding.rankView.text = kills.toString()
      // Uses the team-id color map, so ids other than 100 and 200 get color 0.
      binding.rankView.setTextColor(teamIdToColor[team.teamId])

      binding.statusView.text = numberFormat.format(teamStatTotal)
      binding.nameView.text = if (team.isWinner) context.getString(R.string.esm_victory) else context.getString(R.string.esm_defeat)

      binding.progressBar.max = maxValue
      binding.progressBar.progress = teamStatTotal
    }

    fun setMatchData(matchData: Result2) {
      // Always rebuilds, even when the same result is set again.
      this.matchData = matchData
      refresh()
    }

    fun setEnableSpoilers(enableSpoilers: Boolean) {
      // Returns early on an unchanged value, so a repeated preference callback causes no rebuild.
      if (this.enableSpoilers == enableSpoilers) {
        return
      }
      this.enableSpoilers = enableSpoilers
      refresh()
    }

    override fun getItemCount(): Int {
      return items.size
    }

    override fun getItemViewType(position: Int): Int {
      // The layout id doubles as the view type, so onCreateViewHolder can inflate viewType
      // directly.
      return when (items[position]) {
        is Item.EmptyItem -> R.layout.esports_game_empty
        is Item.ErrorItem -> R.layout.esports_game_error
        is Item.HeaderItem -> R.layout.esports_game_header
        Item.LoadingItem -> R.layout.esports_game_loading
        is Item.VodsItem -> R.layout.esports_game_vods
        is Item.StatsHeaderItem -> R.layout.esports_game_stats_header
        is Item.MatchHistoryHeaderItem -> R.layout.esports_game_team_header
        is Item.MatchHistoryLaneItem -> R.layout.esports_game_lane
        is Item.MatchHistoryBansItem -> R.layout.esports_game_bans
        is Item.MatchHistoryChampionDamageItem -> R.layout.esports_game_damage
        is Item.MatchHistoryLinkItem -> R.layout.esports_game_link
        Item.FooterSpacerItem -> R.layout.esports_game_footer
      }
    }

    fun setItemIcon(imageView: ImageView, id: Long) {
      // Narrows the id to Int before the item lookup.
      FragmentShower.loadImage(imageView, itemLibrary.getItem(id.toInt()), ActionFunction(27))
    }

    /**
     * Builds the build summary for one participant: item segments from the timeline, or from final
     * items when there is none, plus champion, spells, skill order and perks.
     */
    fun buildConcentrate(
      context: Context,
      matchDetail: MatchDetail,
      timeline: Timeline?,
      participantId: Int
    ): BuildConcentrate {
      // Throws when the participant list is null (IllegalArgumentException) or has no participant
      // with this id (RuntimeException).
      val participant =
        requireNotNull(matchDetail.participants).find { it.participantId == participantId }
          ?: throw RuntimeException("Can't find participant with id: $participantId")
      val libraries = AppServices.libraries()
      val champion = championLibrary.getChampionById(participant.championId)
      val player = matchDetail.getPlayerByParticipantId(participantId)
      // Falls back from the player name to the champion name, then to a "champion not found"
      // string.
      val playerName = when {
        player != null -> player.summonerName
        champion != null -> champion.name
        else -> context.getString(R.string.champion_not_found)
      }
      val segments = ArrayList<BuildSegment>()
      if (timeline != null) {
        // Called before the item-build and skill-order lookups that read the same timeline.
        timeline.buildCaches()
        // Each group of events becomes one segment. Example: groups [buy A, buy B] and [buy C,
        // sell B, buy D] give a starting segment of A and B and a core segment of C and D.
        for (events in timeline.getItemBuild(participantId)) {
          val segment = BuildSegment()
          for (event in events) {
            // skip items that were sold
            if (event.type == EventType.ITEM_SOLD) {
              continue
            }

            // An event without an item id adds item 0.
            segment.addItem(event.itemId ?: 0)
          }
          // Only the first segment is tagged as starting items; every later one is tagged as core.
          if (segments.size == 0) {
            segment.tag = BuildSegment.Tag.STARTING_ITEMS
          } else {
            segment.tag = BuildSegment.Tag.CORE_ITEMS
          }
          segments.add(segment)
        }
      } else {
        // Without a timeline, a single core segment holds the non-null final item slots, item0
        // through item6.
        segments.add(
          BuildSegment(
            listOf(
              participant.stats?.item0,
              participant.stats?.item1,
              participant.stats?.item2,
              participant.stats?.item3,
              participant.stats?.item4,
              participant.stats?.item5,
              participant.stats?.item6
            ).filterNotNull().toMutableList()
          ).apply {
            tag = BuildSegment.Tag.CORE_ITEMS
          }
        )
      }

      return BuildConcentrate.Builder(itemLibrary).run {
        setBuildNotes(context.getString(R.string.esm_build_notes, playerName))
        // The champion must be known here; the !! throws when the library has no champion for this
        // id.
        setChampionId(champion!!.id)
        setSummonerSpells(intArrayOf(participant.spell1Id, participant.spell2Id))
        addSegments(segments)
        // Skill order is set only when a timeline exists and returns one.
        timeline?.getSkillOrder(participantId)?.let { setSkillSequence(it) }
        setPerksFromArray(participant.resolvePerks(libraries.perksLibrary))

        build()
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      // Every view type is a layout id, so one inflate covers all branches; each branch then
      // checks the children its layout needs and throws with the missing id's resource name.
      val view = inflater.inflate(viewType, parent, false)
      return when (viewType) {
        R.layout.esports_game_vods -> {
          val firstLinkButton = ViewFinder.findChildViewById(view, R.id.esm_vod1) as Button?
            ?: throw NullPointerException(
              "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_vod1)
            )
          val fifthLinkButton = ViewFinder.findChildViewById(view, R.id.esm_vod5) as Button?
            ?: throw NullPointerException(
              "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_vod5)
            )
          val secondLinkButton = ViewFinder.findChildViewById(view, R.id.esm_vod2) as Button?
            ?: throw NullPointerException(
              "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_vod2)
            )
          val thirdLinkButton = ViewFinder.findChildViewById(view, R.id.esm_vod3) as Button?
            ?: throw NullPointerException(
              "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_vod3)
            )
          val fourthLinkButton = ViewFinder.findChildViewById(view, R.id.esm_vod4) as Button?
            ?: throw NullPointerException(
              "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_vod4)
            )
          // The buttons are passed in the constructor's parameter order, which puts the fifth
          // button second.
          BindingViewHolder(
            VodsBinding(
              view as HorizontalScrollView,
              firstLinkButton,
              fifthLinkButton,
              secondLinkButton,
              thirdLinkButton,
              fourthLinkButton
            )
          )
        }
        R.layout.esports_game_loading ->
          BindingViewHolder(ReactiveImageBinding(view as ProgressBar, 2))
        R.layout.esports_game_empty -> {
          val textView = view as TextView
          // One TextView fills both binding slots; the bind step writes subtitleView.
          BindingViewHolder(TextPairBinding(textView, textView))
        }
        R.layout.esports_game_error -> {
          val loadingView = view as LoadingView
          // The error row's root is the LoadingView itself, used for both slots.
          BindingViewHolder(LoadingPairBinding(loadingView, loadingView))
        }
        R.layout.esports_game_header -> {
          val textView = view as TextView
          BindingViewHolder(TextPairSecondBinding(textView, textView))
        }
        R.layout.esports_game_team_header -> {
          val leftHeader = LinearProgressBinding.bind(
            ViewFinder.findChildViewById(view, R.id.esm_left_header)
              ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_left_header)
              )
          )
          val rightHeader = LinearProgressBinding.bind(
            ViewFinder.findChildViewById(view, R.id.esm_right_header)
              ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_right_header)
              )
          )
          val binding = MatchHistoryHeaderBinding(view as LinearLayout, leftHeader, rightHeader)
          // Mirroring the right half lets the second team's column face the first team's column.
          binding.rightHeader.root.layoutDirection = View.LAYOUT_DIRECTION_RTL
          BindingViewHolder(binding)
        }
        R.layout.esports_game_bans -> {
          val leftItem = BanRowBinding.bind(
            ViewFinder.findChildViewById(view, R.id.esm_left_bans)
              ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_left_bans)
              )
          )
          val rightItem = BanRowBinding.bind(
            ViewFinder.findChildViewById(view, R.id.esm_right_bans)
              ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_right_bans)
              )
          )
          val binding = LinearDualPanelBinding(view as LinearLayout, leftItem, rightItem)
          binding.rightItem.root.layoutDirection = View.LAYOUT_DIRECTION_RTL
          // Under RTL, START gravity places the right panel's label on the right edge.
          binding.rightItem.labelView.run {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            gravity = Gravity.START
          }
          BindingViewHolder(binding)
        }
        R.layout.esports_game_lane -> {
          val leftLane = ChampionDetailBinding3.bind(
            ViewFinder.findChildViewById(view, R.id.esm_left_lane)
              ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_left_lane)
              )
          )
          val rightLane = ChampionDetailBinding3.bind(
            ViewFinder.findChildViewById(view, R.id.esm_right_lane)
              ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_right_lane)
              )
          )
          val binding = LaneRowBinding(view as LinearLayout, leftLane, rightLane)
          binding.rightLane.root.layoutDirection = View.LAYOUT_DIRECTION_RTL
          // The KDA text stays left-to-right inside the mirrored lane, so the numbers keep their
          // normal order.
          binding.rightLane.statOne.layoutDirection = View.LAYOUT_DIRECTION_LTR
          BindingViewHolder(binding)
        }
        R.layout.esports_game_damage -> {
          // Gold rows reuse the lane child ids inside their own layout.
          val left = ChampionMasteriesBinding.bind(
            ViewFinder.findChildViewById(view, R.id.esm_left_lane)
              ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_left_lane)
              )
          )
          val right = ChampionMasteriesBinding.bind(
            ViewFinder.findChildViewById(view, R.id.esm_right_lane)
              ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_right_lane)
              )
          )
          val binding = ChampionDamageRowBinding(view as LinearLayout, left, right)
          (binding.right.layout as ConstraintLayout).layoutDirection = View.LAYOUT_DIRECTION_RTL
          BindingViewHolder(binding)
        }
        R.layout.esports_game_link -> {
          val card = ViewFinder.findChildViewById(view, R.id.esm_link_card) as MaterialCardView?
            ?: throw NullPointerException(
              "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_link_card)
            )
          // These two children are only checked to exist; the binding does not keep them.
          ViewFinder.findChildViewById(view, R.id.pick_description) as TextView?
            ?: throw NullPointerException(
              "Missing required view with ID: " + view.resources.getResourceName(R.id.pick_description)
            )
          ViewFinder.findChildViewById(view, R.id.pick_title) as TextView?
            ?: throw NullPointerException(
              "Missing required view with ID: " + view.resources.getResourceName(R.id.pick_title)
            )
          BindingViewHolder(LinkRowBinding(view as FrameLayout, card))
        }
        R.layout.esports_game_stats_header -> {
          val statsButton = ViewFinder.findChildViewById(view, R.id.esm_stats_button) as Button?
            ?: throw NullPointerException(
              "Missing required view with ID: " + view.resources.getResourceName(R.id.esm_stats_button)
            )
          ViewFinder.findChildViewById(view, R.id.tv_content) as TextView?
            ?: throw NullPointerException(
              "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_content)
            )
          BindingViewHolder(StatsHeaderBinding(view as ConstraintLayout, statsButton))
        }
        // The footer holds no binding and nothing is bound to it.
        R.layout.esports_game_footer -> object : RecyclerView.ViewHolder(view) { }
        else ->
          throw IllegalStateException("Unknown view type $viewType")
      }
    }

    /**
     * Each branch casts the holder's binding to the type created for the same layout; if the two
     * mappings fall out of step, the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when (val item = items[position]) {
        is Item.MatchHistoryHeaderItem -> {
          val binding = (holder as BindingViewHolder<*>).binding as MatchHistoryHeaderBinding

          // Both halves share one scale, taken from the larger team stat total and rounded up to a
          // thousand, so their bars are comparable. Example: 61,200 and 58,000 give 62,000.
          val maxDamage = max(
            item.matchDetail.teamStatTotal(200),
            item.matchDetail.teamStatTotal(100)
          )
          // Round up to the nearest thousand
          val maxBar = ceil(maxDamage / 1000f).toInt() * 1000
          bindHeaderRow(binding.leftHeader, item.matchDetail, item.team1, item.esportsTeam1, maxBar)
          bindHeaderRow(binding.rightHeader, item.matchDetail, item.team2, item.esportsTeam2, maxBar)
        }
        is Item.MatchHistoryLinkItem -> {
          val binding = (holder as BindingViewHolder<*>).binding as LinkRowBinding
          // The click forwards this row's reference to the match-reference callback.
          binding.card.setOnClickListener {
            onMatchRefClickListener.invoke(item.matchRef)
          }
        }
        is Item.MatchHistoryLaneItem -> {
          val binding = (holder as BindingViewHolder<*>).binding as LaneRowBinding

          bindLaneRow(
            binding.leftLane,
            item.matchDetail,
            item.esportsTeam1,
            item.team1Participant,
            item.team1ParticipantName,
            item.maxGold
          )
          bindLaneRow(
            binding.rightLane,
            item.matchDetail,
            item.esportsTeam2,
            item.team2Participant,
            item.team2ParticipantName,
            item.maxGold
          )
        }
        is Item.MatchHistoryBansItem -> {
          val binding = (holder as BindingViewHolder<*>).binding as LinearDualPanelBinding

          bindBanRow(binding.leftItem, item.team1bans)
          bindBanRow(binding.rightItem, item.team2bans)
        }
        is Item.MatchHistoryChampionDamageItem -> {
          val binding = (holder as BindingViewHolder<*>).binding as ChampionDamageRowBinding

          bindChampionDamageRow(binding.left, item.matchDetail, item.team1Participant, item.maxDamage)
          bindChampionDamageRow(binding.right, item.matchDetail, item.team2Participant, item.maxDamage)
        }
        is Item.EmptyItem -> {
          val binding = (holder as BindingViewHolder<*>).binding as TextPairBinding
          binding.run {
            subtitleView.text = item.text
          }
        }
        is Item.ErrorItem -> {
          val binding = (holder as BindingViewHolder<*>).binding as LoadingPairBinding
          binding.loadingView.showError(item.error)
          // The retry listener is read here, at bind time.
          binding.loadingView.setOnRefreshClickListener(onRetryClickListener)
        }
        is Item.HeaderItem -> {
          val binding = (holder as BindingViewHolder<*>).binding as TextPairSecondBinding
          binding.headerView.text = item.text
          // Header padding is set on every bind, because a recycled header view may carry padding
          // from a header with different spacing.
          if (item.topSpacing) {
            binding.headerView.updatePadding(top = context.resources.getDimensionPixelSize(R.dimen.champions_padding_default))
          } else {
            binding.headerView.updatePadding(top = 0)
          }
        }
        is Item.LoadingItem -> {
        }
        is Item.VodsItem -> {
          val binding = (holder as BindingViewHolder<*>).binding as VodsBinding
          val vods = item.vods
          // Pairs each VOD field with its button in a fixed order: pb, gs, highlights, pov, then
          // og.
          val links = listOf(
            vods.pb?.url to binding.firstLinkButton,
            vods.gs?.url to binding.secondLinkButton,
            vods.highlights?.url to binding.thirdLinkButton,
            vods.pov?.url to binding.fourthLinkButton,
            vods.og?.url to binding.fifthLinkButton
          )
          for ((url, button) in links) {
            if (url != null) {
              button.setOnClickListener(linkClickListener)
              button.setOnLongClickListener(linkLongClickListener)
              button.isVisible = true
              // Strips "amp;" so an HTML-escaped "&amp;" becomes "&". For example, "?a=1&amp;b=2"
              // becomes "?a=1&b=2". The url travels in the tag to linkClickListener.
              button.tag = url.replace("amp;", "")
              continue
            }
            // Buttons with no url are hidden, so a recycled row does not show links from another
            // game.
            button.isVisible = false
          }
        }
        is Item.StatsHeaderItem -> {
          val binding = (holder as BindingViewHolder<*>).binding as StatsHeaderBinding
          // The stats button is always hidden in this list.
          binding.statsButton.isVisible = false
        }
        is Item.FooterSpacerItem -> {}
      }
    }
  }

  /**
   * Row models for the adapter; data-class equality drives DiffUtil, and the two objects are
   * single instances compared by identity.
   */
  sealed class Item {
    data class EmptyItem(val text: String) : Item()
    data class ErrorItem(val error: Throwable) : Item()
    object FooterSpacerItem : Item()
    /**
     * topSpacing defaults to true; only the first VOD header turns it off.
     */
    data class HeaderItem(val text: String, val topSpacing: Boolean = true) : Item()
    object LoadingItem : Item()
    data class MatchHistoryBansItem(
      val team1bans: List<BannedChampion>,
      val team2bans: List<BannedChampion>
    ) : Item()
    /**
     * maxDamage carries the largest goldEarned, which is the scale for the gold bars.
     */
    data class MatchHistoryChampionDamageItem(
      val matchDetail: MatchDetail,
      val team1Participant: MatchDetail.Participant,
      val team2Participant: MatchDetail.Participant,
      val maxDamage: Int,
    ) : Item()
    /**
     * team1 and team2 are already ordered by refresh to line up with esportsTeam1 and
     * esportsTeam2.
     */
    data class MatchHistoryHeaderItem(
      val matchDetail: MatchDetail,
      val team1: MatchDetail.Team,
      val esportsTeam1: MatchTeamData,
      val team2: MatchDetail.Team,
      val esportsTeam2: MatchTeamData
    ) : Item()
    /**
     * maxGold carries the rounded damage-to-champions scale; a null name hides that side's player
     * button.
     */
    data class MatchHistoryLaneItem(
      val matchDetail: MatchDetail,
      val esportsTeam1: MatchTeamData,
      val team1Participant: MatchDetail.Participant,
      val team1ParticipantName: String?,
      val esportsTeam2: MatchTeamData,
      val team2Participant: MatchDetail.Participant,
      val team2ParticipantName: String?,
      val maxGold: Int
    ) : Item()
    data class MatchHistoryLinkItem(
      val matchRef: MatchRef
    ) : Item()
    /**
     * Holds mh, which may be null.
     */
    data class StatsHeaderItem(val riotMatchRef: MatchRef.MatchHistoryInfo?) : Item()
    data class VodsItem(val vods: VodData) : Item()
  }

  companion object {

    private const val TAG = "EsportsGameFragment"

    /**
     * Keys that onViewCreated reads from the arguments; whatever creates this fragment must store
     * the index and the schedule item under them.
     */
    private const val ARG_GAME_INDEX = "arg_game_index"
    private const val ARG_MATCH = "arg_match"
  }
}
