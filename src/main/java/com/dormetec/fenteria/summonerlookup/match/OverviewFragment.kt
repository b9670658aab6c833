/*
 * Shows one match as a scrolling list. The fragment watches its parent
 * MatchDetailsTabbedFragment's match-detail live data and, when a value arrives, stores the
 * MatchDetail and hands it to OverviewAdapter. The adapter flattens the match into rows: for each
 * team a header, one row per participant, an optional bans row, and a divider row between teams.
 * AdapterHelper maps each row class to its view binding and bind function. Binding reads state
 * written while the rows are built (the fragment's matchDetail and currentPlayerParticipantId), so
 * the match must be stored and the rows rebuilt before any row binds.
 */
package com.dormetec.fenteria.summonerlookup.match

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.BansViewBinding
import app.ui.binding.GameInfoItemBinding
import com.dormetec.fenteria.databinding.MatchOverviewTitleItemBinding
import app.ui.binding.RecyclerViewBinding
import com.dormetec.fenteria.databinding.VsViewBinding
import app.ui2.BaseBindingFragment2
import app.ui3.DensityUtils
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult
import app.util2.CommonUtils
import app.infographic.DiffComparator
import app.champions.ChampionRepository
import app.items.ItemDatabase
import app.build.SummonerSpellCache
import com.dormetec.fenteria.library.champions.SwarmChampionInfo
import com.dormetec.fenteria.summonerlookup.riotdto.BannedChampion
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.dormetec.fenteria.view.ChampionImageView
import adapters.AdapterHelper
import colors.ColorUtils
import colors.ContextColors
import common.createSimpleMenuClickListener
import common.createSimpleShowingActionClickListener
import app.image.loadLoadable
import services.AppServices
import java.text.DecimalFormat

class OverviewFragment : BaseBindingFragment2<RecyclerViewBinding>() {

    private val championLibrary: ChampionRepository
    private val summonerLibrary: SummonerSpellCache
    private val itemLibrary: ItemDatabase

    /**
     * The libraries are read once from AppServices when the fragment is constructed. They resolve
     * champion, summoner spell and item ids to loadable entries for the row views.
     */
    init {
        val libraryManager = AppServices.libraryManager()
        championLibrary = libraryManager.championLibrary
        summonerLibrary = libraryManager.summonerLibrary
        itemLibrary = libraryManager.itemLibrary
    }

    /**
     * Holds the participant id of the requested player. setMatchDetail sets it while building the
     * rows, and bindParticipantItem reads it to colour that player's name. It stays 0 until a
     * match contains that participant.
     */
    private var currentPlayerParticipantId = 0
    /**
     * Holds the last match received. bindParticipantItem reads this field rather than the
     * adapter's own copy, and asserts it is non-null.
     */
    private var matchDetail: MatchDetail? = null

    /**
     * Created in onViewCreated before the live data is observed, so every delivered result finds
     * it initialised.
     */
    private lateinit var adapter: OverviewAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The layout's root is the RecyclerView itself, so the same view serves as both root and
        // list in the hand-built binding.
        val rv = (inflater.inflate(R.layout.recycler_view, container, false)
            ?: throw NullPointerException("rootView")) as RecyclerView
        setBinding(RecyclerViewBinding(rv, rv))

        return requireBinding().root
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the destroyed view tree stop referring to the inner adapter,
        // which holds this fragment. The fragment can outlive its view.
        requireBinding().recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()

        requireBinding().recyclerView.setHasFixedSize(true)
        requireBinding().recyclerView.layoutManager = LinearLayoutManager(ctx)

        adapter = OverviewAdapter(ctx)
        requireBinding().recyclerView.adapter = adapter

        val tabbedFragment = parentFragment as MatchDetailsTabbedFragment
        // The parent must be a MatchDetailsTabbedFragment or the cast throws. Observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        tabbedFragment.viewModel.matchDetailLiveData.observe(viewLifecycleOwner) { handleResult(it) }
    }

    /**
     * Only a value changes the list. Error, loading and empty results are ignored, so whatever
     * rows were shown stay on screen.
     */
    private fun handleResult(result: Result2) {
        when (result) {
            is ErrorState -> {

            }
            is LoadingState -> {

            }
            is EmptyResult -> {

            }
            is ValueResult -> {
                if (hasBinding()) {
                    val matchDetail = result.value as MatchDetail

                    // The field is stored before the adapter rebuilds its rows, because
                    // bindParticipantItem reads it during binding.
                    this.matchDetail = matchDetail
                    adapter.setMatchDetail(matchDetail)
                }
            }
        }
    }

    sealed interface Item

    data class HeaderItem(val teamId: Int, val win: Boolean, val remake: Boolean, val position: Int) : Item
    data object VsItem : Item
    data class ParticipantItem(val p: MatchDetail.Participant) : Item
    data class BansItem(val teamId: Int, val bans: List<BannedChampion>) : Item

    inner class OverviewAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var data: MatchDetail? = null

        private val df = DecimalFormat("#.##")
        private val df2 = DecimalFormat("#.#")

        /**
         * Side length in pixels of each ban icon: 36 dp converted for the current screen density.
         */
        private val itemSize = DensityUtils.dpToPx(36f).toInt()
        private val builder = SpannableStringBuilder()

        /**
         * Each registered row class gets its binding inflater and bind function. The VsItem
         * divider has nothing to bind.
         */
        private val adapterHelper = AdapterHelper<Item>(
            OverviewItemComparator(),
            DiffComparator(0)
        ).apply {
            register(HeaderItem::class, MatchOverviewTitleItemBinding::class, MatchOverviewTitleItemBinding::inflate, ::bindHeaderItem, null)
            register(ParticipantItem::class, GameInfoItemBinding::class, GameInfoItemBinding::inflate, ::bindParticipantItem, null)
            register(VsItem::class, VsViewBinding::class, VsViewBinding::inflate, { _, _, _ -> }, null)
            register(BansItem::class, BansViewBinding::class, BansViewBinding::inflate, ::bindBansItem, null)
        }

        /**
         * A null match is stored but returns before any rows are built, so the list keeps its
         * previous items.
         */
        fun setMatchDetail(matchDetail: MatchDetail?) {
            data = matchDetail
            if (matchDetail == null) return

            val members = matchDetail.getTeamIdToParticipants()
            val items = mutableListOf<Item>()

            // The parent's requestedParticipantId decides which participant becomes
            // currentPlayerParticipantId.
            val matchViewModel = parentFragment as MatchDetailsTabbedFragment?
            var count = 0
            for ((teamId, players) in members) {
                // count tracks how many teams have been processed, so the divider goes only
                // between teams. With two teams, it follows the first team's rows and not the
                // second's.
                count++

                val team = matchDetail.getTeamById(teamId)

                val p1 = players.firstOrNull()
                // Outcome and placement come from the team's first player. An empty team yields a
                // loss with placement 0.
                val won = p1?.win == true
                // Games of 300 or less count as remakes. That is five minutes when the duration is
                // in seconds, as the per-minute division in bindParticipantItem assumes.
                val remake = matchDetail.gameDuration <= 300L
                val position = p1?.placement ?: 0

                // header
                items += HeaderItem(
                    teamId, won, remake, position
                )

                players.forEach { p ->
                    if (p.participantId == matchViewModel!!.requestedParticipantId) {
                        currentPlayerParticipantId = p.participantId
                    }

                    items += ParticipantItem(
                        p,
                    )
                }

                // A bans row is added only when the team has at least one ban. A team that cannot
                // be found gives null bans and no row.
                val bans = team?.bans
                if (!bans.isNullOrEmpty()) {
                    items += BansItem(teamId, bans)
                }

                if (count != members.size) {
                    items += VsItem
                }
            }

            // The built list goes to adapterHelper, which the count, view-type, create and bind
            // overrides below all read.
            adapterHelper.setItems(items, this, null)
        }

        override fun getItemCount(): Int {
            return adapterHelper.getCount()
        }

        /**
         * View types come from the row class registered above, so RecyclerView recycles holders
         * only among rows of the same class.
         */
        override fun getItemViewType(position: Int): Int = adapterHelper.typeAt(position).viewType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return adapterHelper.createViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapterHelper.bindViewHolder(holder, position)
        }

        /**
         * A remake label takes priority over victory or defeat.
         */
        private fun bindHeaderItem(item: HeaderItem, binding: MatchOverviewTitleItemBinding, holder: RecyclerView.ViewHolder) {
            val firstTextView = binding.firstTextView
            val won = item.win
            val remake = item.remake
            if (remake) {
                firstTextView.setText(R.string.alert_remake)
                firstTextView.setBackgroundResource(R.drawable.date_warning)
            } else {
                if (won) {
                    firstTextView.text = getString(R.string.VICTORIOUS)
                    firstTextView.setBackgroundResource(R.drawable.date_won)
                } else {
                    firstTextView.text = getString(R.string.DEFEATED)
                    firstTextView.setBackgroundResource(R.drawable.date_lost)
                }
            }

            val secondTextView = binding.secondTextView
            val teamId = item.teamId
            val title: String

            // Team 200 is shown as the red team and 100 as the blue team. Any other id uses the
            // placement as an ordinal: teamId 300 with placement 3 reads "3rd", while placement 0
            // or above 8 falls back to the team_x string containing "300".
            if (teamId == 200) {
                secondTextView.setTextColor(ColorUtils.getColor(context, R.color.red_team))
                title = getString(R.string.red_team)
            } else if (teamId == 100)  {
                secondTextView.setTextColor(ColorUtils.getColor(context, R.color.blue_team))
                title = getString(R.string.blue_team)
            } else {
                secondTextView.setTextColor(ColorUtils.getColor(context, R.color.text))
                val position = item.position
                title = when (position) {
                    1 -> "1st"
                    2 -> "2nd"
                    3 -> "3rd"
                    4 -> "4th"
                    5 -> "5th"
                    6 -> "6th"
                    7 -> "7th"
                    8 -> "8th"
                    else -> getString(R.string.team_x, teamId.toString())
                }
            }

            secondTextView.text = title
        }

        private fun bindParticipantItem(item: ParticipantItem, binding: GameInfoItemBinding, holder: RecyclerView.ViewHolder) {
            val p = item.p
            // The field is non-null here because handleResult stores it before the rows are built.
            val matchDetail = matchDetail!!
            val player = matchDetail.getPlayerByParticipantId(p.participantId)

            val championId = p.championId
            // Ids from 3000 to 3999 are treated as swarm champions and looked up in
            // SwarmChampionInfo instead of the champion library.
            val swarm = championId in 3000..3999
            val swarmInfo = SwarmChampionInfo.entries.find { it.id == championId }

            val imageView = binding.championImage
            val nameTextView = binding.nameText
            if (swarm) {
                // The name falls back in order: game name with tagline, then the player's summoner
                // name, then the champion's name, then the unknown-summoner string.
                val name = when {
                    p.gameName != null -> "${p.gameName}#${p.tagline}"
                    player != null -> player.summonerName
                    swarmInfo != null -> swarmInfo.name
                    else -> getString(R.string.unknown_summoner)
                }
                nameTextView.text = name

                // Holders are recycled, so the non-highlighted branch resets the colour and
                // background that another row may have left.
                if (currentPlayerParticipantId == p.participantId) {
                    nameTextView.setTextColor(ColorUtils.getColor(context, R.color.colorPrimary))
                } else {
                    nameTextView.background = null
                    nameTextView.setTextColor(ColorUtils.getColor(context, R.color.text))
                }

                if (swarmInfo != null) {
                    imageView.load(swarmInfo.assetId)
                    // Both swarm branches clear the click listener, overwriting any listener left
                    // by a recycled row.
                    imageView.setOnClickListener(null)
                } else {
                    imageView.load(null)
                    imageView.setOnClickListener(null)
                }
            } else {
                val championInfo = championLibrary.getChampionById(p.championId)
                val name = when {
                    p.gameName != null -> "${p.gameName}#${p.tagline}"
                    player != null -> player.summonerName
                    championInfo != null -> championInfo.name
                    else -> getString(R.string.unknown_summoner)
                }
                nameTextView.text = name

                if (currentPlayerParticipantId == p.participantId) {
                    nameTextView.setTextColor(ColorUtils.getColor(context, R.color.colorPrimary))
                } else {
                    nameTextView.background = null
                    nameTextView.setTextColor(ColorUtils.getColor(context, R.color.text))
                }

                imageView.loadLoadable(championInfo) {}

                if (championInfo != null) {
                    // Only a known champion gets a tap menu. Otherwise the listener is cleared so
                    // a recycled holder keeps no stale action.
                    imageView.setOnClickListener(championInfo.createSimpleMenuClickListener(this@OverviewFragment))
                } else {
                    imageView.setOnClickListener(null)
                }
            }

            loadSummonerSpell(binding.spell1Icon, p.spell1Id)
            loadSummonerSpell(binding.spell2Icon, p.spell2Id)

            val stats = p.stats
            val kdaBreakdownTextView = binding.kdaBreakdownText
            val kdaTextView = binding.kdaText
            val csPerMinTextView = binding.csPerMinText
            val csTextView = binding.csText
            
            val item0 = binding.item0Icon
            val item1 = binding.item1Icon
            val item2 = binding.item2Icon
            val item3 = binding.item3Icon
            val item4 = binding.item4Icon
            val item5 = binding.item5Icon
            val item6 = binding.item6Icon

            if (stats != null) {
                val kdaBreakdownSpan = CommonUtils.buildKdaSpannable(stats)
                kdaBreakdownTextView.text = kdaBreakdownSpan
                // The creep score is divided by whole minutes, because the Long division by 60
                // drops the remainder. For example, 12 over 1750 gives 1750 / 60 = 29 and 12 / 29
                // ≈ 0.41, which df2 shows as "0.4". The dividend is a Float, so a game under 60
                // seconds divides by zero and gives Infinity rather than throwing.
                val kda = stats.cs
                // whole minutes only
                val avg = kda.toFloat() / (matchDetail.gameDuration / 60)

                kdaTextView.text = CommonUtils.formatKda(context, stats)
                csPerMinTextView.text = getString(R.string.cs_sub_text, kda, df2.format(avg))

                loadItemIcon(item0, stats.item0)
                loadItemIcon(item1, stats.item1)
                loadItemIcon(item2, stats.item2)
                loadItemIcon(item3, stats.item3)
                loadItemIcon(item4, stats.item4)
                loadItemIcon(item5, stats.item5)
                loadItemIcon(item6, stats.item6)
                
                csTextView.text = stats.cs.toString()
            } else {
                // Without stats, every value shows a dash and all seven slots show the empty item
                // icon.
                kdaBreakdownTextView.text = "-"

                kdaTextView.text = "-"
                csPerMinTextView.text = "-"
                csTextView.text = "-"

                loadItemIcon(item0, 0)
                loadItemIcon(item1, 0)
                loadItemIcon(item2, 0)
                loadItemIcon(item3, 0)
                loadItemIcon(item4, 0)
                loadItemIcon(item5, 0)
                loadItemIcon(item6, 0)
            }

            // Tapping anywhere on the row opens the menu built for the player found by participant
            // id.
            holder.itemView.setOnClickListener(player.createMenuClickListener(this@OverviewFragment))
        }

        private fun bindBansItem(item: BansItem, binding: BansViewBinding, holder: RecyclerView.ViewHolder) {
            val ll = binding.itemBuildContainer
            // A recycled holder may still contain icons from another team, so the container is
            // emptied before one icon per ban is added.
            ll.removeAllViews()

            val bans = item.bans
            for (ban in bans) {
                val imageView = ChampionImageView(context)
                imageView.layoutParams = ViewGroup.LayoutParams(itemSize, itemSize)

                val championInfo = championLibrary.getChampionById(ban.championId)
                imageView.loadLoadable(championInfo) {}

                // An unknown champion id still gets an icon view, but no click action.
                if (championInfo == null) {
                    imageView.setOnClickListener(null)
                } else {
                    imageView.setOnClickListener(ban.createSimpleMenuClickListener(this@OverviewFragment))
                }

                ll.addView(imageView)
            }
        }

        fun loadItemIcon(iv: ImageView, id: Int) {
            // Id 0 marks an empty slot: it shows the empty drawable and drops any click handler.
            // Other ids load from the item library and show an action when tapped.
            if (id == 0) {
                iv.setImageResource(R.drawable.item_empty)
                iv.setOnClickListener(null)
            } else {
                iv.loadLoadable(itemLibrary.getItem(id)) {}
                iv.setOnClickListener(id.createSimpleShowingActionClickListener(this@OverviewFragment))
            }
        }

        fun loadSummonerSpell(v: ImageView, spellId: Int) {
            val spell = summonerLibrary.getSumById(spellId)
            // The placeholder is a photo icon tinted with the theme's main text colour, or none if
            // that drawable cannot be resolved.
            v.loadLoadable(spell) {
                // tinted photo icon as placeholder
                val dr = ContextColors.getDrawable(context, R.drawable.ic_photo_24)
                if (dr != null) {
                    val tint = ContextColors.getColor(context, R.attr.mainTextColor)
                    val tinted = ColorUtils.tint(tint, dr)
                    placeholder(tinted)
                } else {
                    placeholder(null)
                }
            }
            // When no spell is found there is no click action; otherwise a tap opens the spell's
            // menu.
            if (spell == null) {
                v.setOnClickListener(null)
            } else {
                v.setOnClickListener(spell.createSimpleMenuClickListener(this@OverviewFragment))
            }
        }
    }

    companion object {
        private const val TAG = "OverviewFragment"
    }
}
