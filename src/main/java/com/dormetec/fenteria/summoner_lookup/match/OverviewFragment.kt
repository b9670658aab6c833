/*
 * Shows a match summary as a vertical list. When the parent MatchDetailsTabbedFragment reports a
 * loaded MatchDetail, bindMatchDetail groups participants by team and appends header, participant,
 * bans and divider rows to OverviewAdapter. The adapter keeps one flat list of Item entries: each
 * type picks a row layout, and its data is cast back by that type during binding. Participant rows
 * read the stored matchDetail and currentPlayerParticipantId, so onLoaded stores the match before
 * any rows are added. Taps on icons open InfoDialog instances, and a tap on a participant row
 * replaces the main content with that player's SummonerProfileFragment.
 */
package com.dormetec.fenteria.summoner_lookup.match

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.summoner_lookup.SummonerProfileFragment
import com.dormetec.fenteria.summoner_lookup.riotdto.BannedChampion
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchDetail
import com.dormetec.fenteria.view.CircleImageView
import common.app.core.dialog.InfoDialog
import common.app.core.ui.base.BaseBindingFragment
import common.app.core.util.ChampionIconBinder
import app.shared.core.util.DisplayUtils
import services.AppServices
import common.app.core.data.ChampionLibrary
import common.app.core.data.ItemLibrary
import common.app.core.data.SummonerLibrary
import common.app.core.databinding.FragmentOverviewBinding
import java.text.DecimalFormat
import q.w.m_2

/**
 * Needs a MatchDetailsTabbedFragment parent: onViewCreated casts parentFragment to it
 * unconditionally, and its loaded callback is the only path that fills the list.
 */
class OverviewFragment : BaseBindingFragment<FragmentOverviewBinding>() {
    companion object {
        private val TAG = OverviewFragment::class.java.simpleName
    }

    /**
     * Looked up once in init from AppServices and read by the adapter for every bound icon and
     * name.
     */
    private val championLibrary: ChampionLibrary
    private val summonerLibrary: SummonerLibrary
    private val itemLibrary: ItemLibrary

    private lateinit var adapter: OverviewAdapter

    /**
     * Null until onLoaded stores it; participant binding dereferences it with !!, so participant
     * rows must only exist after it is set.
     */
    private var matchDetail: MatchDetail? = null
    /**
     * The participantId of the row to highlight; stays 0 when no participant matches the parent's
     * playerIndex, so no row is highlighted unless some participant has id 0.
     */
    private var currentPlayerParticipantId: Int = 0

    init {
        val services = AppServices.get()
        championLibrary = services.championLibrary
        summonerLibrary = services.summonerLibrary
        itemLibrary = services.itemLibrary
    }

    /**
     * Payload for TYPE_HEADER rows; onBindViewHolder picks the title from teamId, checking remake
     * before win.
     */
    class HeaderItem() {
        var teamId: Int = 0
        var remake: Boolean = false
        var win: Boolean = false
    }

    /**
     * One list row. The data must match the type because onBindViewHolder casts it without
     * checking: a HeaderItem for TYPE_HEADER, a MatchDetail.Participant for TYPE_PARTICIPANT, null
     * for TYPE_VS and a List<BannedChampion> for TYPE_BANS.
     */
    class Item(var type: Int = TYPE_PARTICIPANT, var data: Any? = null) {

        companion object {
            const val TYPE_HEADER = 1
            const val TYPE_PARTICIPANT = 2
            const val TYPE_VS = 3
            const val TYPE_BANS = 4
        }
    }

    class BansViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bans = itemView.findViewById<ViewGroup>(R.id.bans)
    }

    class ParticipantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView = itemView.findViewById<ImageView>(R.id.icon)
        /**
         * Index 0 shows spell1Id and index 1 shows spell2Id.
         */
        val sumViews = arrayOf<ImageView>(
            itemView.findViewById(R.id.sum1),
            itemView.findViewById(R.id.sum2)
        )
        val kdaView = itemView.findViewById<TextView>(R.id.kda)
        /**
         * Seven slots, mapped in order to stats.item0 through stats.item6.
         */
        val itemViews = arrayOf(
            itemView.findViewById<ImageView>(R.id.item1),
            itemView.findViewById<ImageView>(R.id.item2),
            itemView.findViewById<ImageView>(R.id.item3),
            itemView.findViewById<ImageView>(R.id.item4),
            itemView.findViewById<ImageView>(R.id.item5),
            itemView.findViewById<ImageView>(R.id.item6),
            itemView.findViewById<ImageView>(R.id.item7))
        val nameView = itemView.findViewById<TextView>(R.id.name)
        val kdaRatioView = itemView.findViewById<TextView>(R.id.kda_ratio)
        val csView = itemView.findViewById<TextView>(R.id.cs)
        /**
         * Target of the whole-row tap; the name view forwards to it with performClick.
         */
        val clickableView = itemView.findViewById<View>(R.id.clickable_view)
        val levelView = itemView.findViewById<TextView>(R.id.level)
    }

    /**
     * Appends rows in team order; the adapter list is only ever added to, so each call adds a full
     * set of rows after any already present.
     */
    private fun bindMatchDetail(match: MatchDetail) {
        // SparseArray keeps its keys sorted, so valueAt walks teams by ascending teamId, putting
        // team 100 above team 200.
        val teams: SparseArray<MutableList<MatchDetail.Participant>> =
            SparseArray()

        match.participants?.forEach {
            // The first participant of a team creates its list and later ones append, so each team
            // keeps the order of match.participants.
            var participants = teams.get(it.teamId)
            if (participants == null) {
                participants = ArrayList()
                teams.put(it.teamId, participants)
            }
            participants.add(it)
        }

        // The nullable cast gives null when there is no parent but throws ClassCastException for a
        // parent of another type; the !! below then fails on the first participant if it is null.
        val tabbedFragment = parentFragment as MatchDetailsTabbedFragment?
        val size = teams.size()

        for (i in 0..size - 1) {
            val participants = teams.valueAt(i)
            // Index 0 is always present, since a team's list is created only when a participant is
            // added to it.
            val p = participants[0]

            // Every participant's teamId needs a matching team in the match, or the !! throws.
            val team = match.teamFor(p.teamId)!!
            val won = team.isWin
            // games of 300 seconds or less count as remakes
            adapter.addHeader(p.teamId, won, match.gameDuration <= 300)

            participants.forEach {
                // A match against the parent's playerIndex marks the viewer's row; it is set
                // before addParticipant for that participant.
                if (it.participantId == tabbedFragment!!.playerIndex) {
                    currentPlayerParticipantId = it.participantId
                }
                adapter.addParticipant(it)
            }

            val bans = team.bans
            if (bans != null && bans.isNotEmpty()) {
                adapter.addBans(bans)
            }

            // Adds a divider only between teams: with two teams, the list is header, players,
            // bans, divider, header, players, bans.
            if (i + 1 != size) {
                adapter.addVsDivider()
            }
        }
    }

    inner class OverviewAdapter(private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items: MutableList<Item> = ArrayList()
        /**
         * A single builder reused for every KDA text and cleared at the start of each use.
         */
        private val sb = SpannableStringBuilder()
        /**
         * Keeps up to two decimals for the KDA ratio and drops trailing zeros, so 4.0 prints as
         * "4".
         */
        private val df = DecimalFormat("#.##")
        /**
         * Keeps one decimal for CS per minute, so 5.87 prints as "5.9".
         */
        private val df2 = DecimalFormat("#.#")
        /**
         * Side length for each ban icon, taken from DisplayUtils.dp(36f).
         */
        private val itemSize = DisplayUtils.dp(36f).toInt()
        private val inflater = LayoutInflater.from(context)

        /**
         * Each add method appends at the end and notifies just that last index, so existing
         * positions never shift.
         */
        fun addBans(champions: List<BannedChampion>) {
            items.add(Item(Item.TYPE_BANS, champions))
            notifyItemInserted(items.size - 1)
        }

        fun addHeader(teamId: Int, isWin: Boolean, isRemake: Boolean) {
            val headerItem = HeaderItem()
            headerItem.teamId = teamId
            headerItem.remake = isRemake
            headerItem.win = isWin
            items.add(Item(Item.TYPE_HEADER, headerItem))
            notifyItemInserted(items.size - 1)
        }

        fun addParticipant(p: MatchDetail.Participant) {
            items.add(Item(Item.TYPE_PARTICIPANT, p))
            notifyItemInserted(items.size - 1)
        }

        fun addVsDivider() {
            items.add(Item(Item.TYPE_VS, null))
            notifyItemInserted(items.size - 1)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }

        /**
         * Spell ids resolve through summonerLibrary. The missing branch clears the listener,
         * because a recycled view would otherwise keep the previous row's tap action.
         */
        fun bindSummonerIcon(sumView: ImageView, summonerId: Int) {
            val summoner = summonerLibrary.get(summonerId)
            if (summoner == null) {
                sumView.setImageResource(R.drawable.summoner_missing)
                sumView.setOnClickListener(null)
            } else {
                ChampionIconBinder.bind(sumView, summoner)
                sumView.setOnClickListener {
                    InfoDialog.newInstance(summoner.id, 3)
                        .show(childFragmentManager, "sa")
                }
            }
        }

        /**
         * Id 0 is an empty slot with no tap action. A nonzero id missing from itemLibrary shows a
         * placeholder but still gets a tap that opens the dialog with that id.
         */
        fun bindItemIcon(itemView: ImageView, itemId: Int) {
            if (itemId == 0) {
                itemView.setImageResource(R.drawable.item_empty_slot)
                itemView.setOnClickListener(null)
            } else {
                val item = itemLibrary.get(itemId)
                if (item == null) {
                    itemView.setImageResource(R.drawable.ic_item_missing)
                } else {
                    ChampionIconBinder.bind(itemView, item)
                }
                itemView.setOnClickListener {
                    val dialog = InfoDialog.newInstance(itemId, 1, itemId.toString())
                    m_2.w(dialog, childFragmentManager, "sa")
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (items[position].type) {
                Item.TYPE_HEADER -> {
                    val holder = holder as HeaderViewHolder

                    val headerItem = items[position].data as HeaderItem
                    val title: String
                    // Team 200 is labelled red and team 100 blue. Remake is checked first, so a
                    // short game shows the remake text even for the side whose win flag is true.
                    // Any other team id gets an empty title.
                    if (headerItem.teamId == 200) {
                        title = if (headerItem.remake) {
                            getString(
                                R.string.team_header_format, getString(R.string.red_team),
                                getString(R.string.remake)
                            )
                        } else if (headerItem.win) {
                            getString(
                                R.string.team_header_format, getString(R.string.red_team),
                                getString(R.string.victory)
                            )
                        } else {
                            getString(
                                R.string.team_header_format, getString(R.string.red_team),
                                getString(R.string.defeat)
                            )
                        }
                        holder.textView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.style_red
                            )
                        )
                    } else if (headerItem.teamId == 100) {
                        title = if (headerItem.remake) {
                            getString(
                                R.string.team_header_format, getString(R.string.blue_team),
                                getString(R.string.remake)
                            )
                        } else if (headerItem.win) {
                            getString(
                                R.string.team_header_format, getString(R.string.blue_team),
                                getString(R.string.victory)
                            )
                        } else {
                            getString(
                                R.string.team_header_format, getString(R.string.blue_team),
                                getString(R.string.defeat)
                            )
                        }
                        holder.textView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.style_blue
                            )
                        )
                    } else {
                        title = ""
                    }

                    holder.textView.text = title
                }
                Item.TYPE_PARTICIPANT -> {
                    val participant = items[position].data as MatchDetail.Participant
                    // player may be null; the name then falls back to the champion name, then to
                    // the unknown-champion string, and the row tap does nothing.
                    val player = matchDetail!!.playerById(participant.participantId)
                    val holder = holder as ParticipantViewHolder

                    val champion = championLibrary[participant.championId]
                    holder.nameView.text = player?.summonerName
                        ?: champion?.name
                                ?: getString(R.string.unknown_champion)

                    // The current player's row uses R.attr.colorPrimary with colorOnPrimary, and
                    // every other row uses colorSecondary with colorOnSecondary.
                    if (currentPlayerParticipantId == participant.participantId) {
                        holder.nameView.setBackgroundColor(
                            m_2.k(
                                context,
                                R.attr.colorPrimary
                            )
                        )
                        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.colorOnPrimary))
                    } else {
                        holder.nameView.setBackgroundColor(
                            m_2.k(
                                context,
                                R.attr.colorSecondary
                            )
                        )
                        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.colorOnSecondary))
                    }
                    // Reset on every bind, so a recycled holder that an earlier tap widened starts
                    // narrow again.
                    holder.nameView.maxWidth = DisplayUtils.dp(82f).toInt()
                    // Posted so the check runs once the TextView has a layout; isAdded stops it if
                    // the fragment was removed before the post ran.
                    holder.nameView.post {
                        if (!isAdded) {
                            return@post
                        }

                        // check if ellipsized
                        var isEllipsized = false
                        val layout = holder.nameView.layout
                        if (layout != null) {
                            val lines = layout.lineCount
                            if (lines > 0) {
                                val ellipsisCount = layout.getEllipsisCount(lines - 1)
                                if (ellipsisCount > 0) {
                                    isEllipsized = true
                                }
                            }
                        }
                        // An ellipsized name takes two taps: the first lifts maxWidth to
                        // Int.MAX_VALUE to show the whole name, and the next forwards to the row
                        // tap. A name that fits forwards on the first tap.
                        if (isEllipsized) {
                            holder.nameView.setOnClickListener {
                                if (holder.nameView.maxWidth == Int.MAX_VALUE) {
                                    holder.clickableView.performClick()
                                } else {
                                    holder.nameView.maxWidth = Int.MAX_VALUE
                                }
                            }
                        } else {
                            holder.nameView.setOnClickListener {
                                holder.clickableView.performClick()
                            }
                        }
                    }

                    // An unknown champion id shows a placeholder and clears any listener left from
                    // a recycled row.
                    if (champion != null) {
                        holder.iconView.setOnClickListener {
                            val dialog = InfoDialog.newInstance(champion.id, 0)
                            m_2.w(dialog, childFragmentManager, "sa")
                        }
                        ChampionIconBinder.bind(holder.iconView, champion)
                    } else {
                        holder.iconView.setOnClickListener(null)
                        holder.iconView.setImageResource(R.drawable.champion_missing)
                    }

                    bindSummonerIcon(holder.sumViews[0], participant.spell1Id)
                    bindSummonerIcon(holder.sumViews[1], participant.spell2Id)

                    if (participant.stats != null) {
                        val stats = participant.stats!!
                        // Kills, deaths and assists each get their own bold span while the slashes
                        // stay plain, so 5/3/7 carries three bold spans.
                        sb.clear()
                        var start = sb.length
                        sb.append(stats.kills.toString())
                        sb.setSpan(StyleSpan(Typeface.BOLD), start, sb.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        sb.append("/")
                        start = sb.length
                        sb.append(stats.deaths.toString())
                        sb.setSpan(StyleSpan(Typeface.BOLD), start, sb.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        sb.append("/")
                        start = sb.length
                        sb.append(stats.assists.toString())
                        sb.setSpan(StyleSpan(Typeface.BOLD), start, sb.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                        holder.kdaView.text = sb
                        val k = stats.assists + stats.kills
                        val d = stats.deaths
                        // Float division, so 0 deaths never throws. Kills plus assists over 0
                        // gives +Infinity, shown as a perfect KDA. 0 over 0 is taken as 0 and goes
                        // to the formatted branch. For example, 5/3/7 gives 12/3
                        // = 4, and 12/7 shows as "1.71".
                        val ratio = if (k == 0 && d == 0) 0f else k.toFloat() / d.toFloat()
                        // CS adds lane minions and neutral monsters. Duration is cut to whole
                        // minutes by integer division before the float divide: 180 cs in 1830 s
                        // gives 180 / 30 = 6, shown as "6".
                        val cs = stats.minionsKilled + stats.neutralMinions
                        val csPerMin = cs.toFloat() / (matchDetail!!.gameDuration / 60).toFloat()

                        if (ratio == Float.POSITIVE_INFINITY) {
                            holder.kdaRatioView.text = getString(R.string.perfect_kda)
                        } else {
                            holder.kdaRatioView.text =
                                getString(R.string.kda_format, df.format(ratio))
                        }
                        holder.csView.text = getString(R.string.cs_format, cs, df2.format(csPerMin))


                        bindItemIcon(holder.itemViews[0], stats.item0)
                        bindItemIcon(holder.itemViews[1], stats.item1)
                        bindItemIcon(holder.itemViews[2], stats.item2)
                        bindItemIcon(holder.itemViews[3], stats.item3)
                        bindItemIcon(holder.itemViews[4], stats.item4)
                        bindItemIcon(holder.itemViews[5], stats.item5)
                        bindItemIcon(holder.itemViews[6], stats.item6)
                        holder.levelView.text = stats.champLevel.toString()
                    } else {
                        holder.kdaView.text = "-"
                        holder.kdaRatioView.text = "-"
                        holder.csView.text = "-"
                        holder.levelView.text = "-"
                        for (view in holder.itemViews) {
                            bindItemIcon(view, 0)
                        }
                    }

                    // Opens the player's profile only when the parent is a
                    // MatchDetailsTabbedFragment and the player is known. It needs a non-null
                    // region and an attached activity, both forced with !!.
                    holder.clickableView.setOnClickListener {
                        val fragment = parentFragment
                        if (fragment is MatchDetailsTabbedFragment) {
                            val tabbedFragment = fragment as MatchDetailsTabbedFragment?
                            if (player != null && tabbedFragment != null) {
                                val region = tabbedFragment.region!!
                                val summonerName = player.summonerName
                                val f =
                                    SummonerProfileFragment()
                                val args = Bundle()
                                args.putString("region", region.name)
                                args.putString("summoner_name", summonerName)
                                f.arguments = args
                                // Replaces R.id.content in the activity's fragment manager and
                                // pushes the change onto the back stack, so Back returns to this
                                // match.
                                activity!!.supportFragmentManager.beginTransaction()
                                    .replace(R.id.content, f)
                                    .addToBackStack(SummonerProfileFragment::class.java.simpleName)
                                    .commit()
                            }
                        }
                    }
                }
                Item.TYPE_BANS -> {
                    val holder = holder as BansViewHolder

                    val bans = items[position].data as List<BannedChampion>
                    // Clears old icons first because the holder may be recycled from another bans
                    // row; the icons are rebuilt from scratch on each bind.
                    holder.bans.removeAllViews()

                    for (ban in bans) {
                        val image = CircleImageView(context)
                        image.setInset(DisplayUtils.dp(-2f).toInt())
                        image.setBorderColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorAccent
                            ), false
                        )
                        image.setBorderWidth(DisplayUtils.dp(2f).toInt())
                        image.layoutParams = ViewGroup.LayoutParams(itemSize, itemSize)

                        val champion = championLibrary[ban.championId]
                        if (champion == null) {
                            image.setOnClickListener(null)
                            image.setImageResource(R.drawable.champion_missing)
                        } else {
                            // This dialog is shown through parentFragmentManager, while the other
                            // icon taps use childFragmentManager.
                            image.setOnClickListener {
                                InfoDialog.newInstance(
                                    ban.championId,
                                    0
                                ).show(parentFragmentManager, "sa")
                            }
                            ChampionIconBinder.bind(image, champion)
                        }

                        holder.bans.addView(image)
                    }
                }
            }
        }

        /**
         * VS rows get an anonymous holder with no fields because onBindViewHolder has no branch
         * for them; unlisted types throw.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                Item.TYPE_HEADER -> {
                    val view = inflater.inflate(R.layout.match_overview_title_item, parent, false)
                    return HeaderViewHolder(view)
                }
                Item.TYPE_PARTICIPANT -> {
                    val view = inflater.inflate(R.layout.game_info_item, parent, false)
                    return ParticipantViewHolder(view)
                }
                Item.TYPE_VS -> {
                    val view = inflater.inflate(R.layout.vs_view, parent, false)
                    return object : RecyclerView.ViewHolder(view) {

                    }
                }
                Item.TYPE_BANS -> {
                    val view = inflater.inflate(R.layout.bans_view, parent, false)
                    return BansViewHolder(view)
                }
                else -> throw RuntimeException("Unknown view type: $viewType")
            }
        }
    }

    /**
     * Holds the single title TextView whose text and colour header binding sets.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // binding is assigned here, then read by onViewCreated, onDestroyView and the loaded
        // callback.
        binding = FragmentOverviewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Clears the adapter while binding is still usable; the next onViewCreated creates a fresh
        // OverviewAdapter.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Created for each view, so its item list starts empty. It must exist before onLoaded
        // calls bindMatchDetail, which reads the lateinit adapter.
        adapter = OverviewAdapter(context)
        binding.recyclerView.adapter = adapter

        (parentFragment as MatchDetailsTabbedFragment).addOnLoadedListener(object :
            MatchDetailsTabbedFragment.OnMatchDetailsLoadedListener {
            // Rows are built on the UI thread and only while the binding exists. matchDetail is
            // stored before bindMatchDetail runs because participant binding reads it.
            override fun onLoaded(matchDetail: MatchDetail) {
                runOnUiThread {
                    if (isBindingAvailable) {
                        DisplayUtils.resetLayout(binding.recyclerView)
                        this@OverviewFragment.matchDetail = matchDetail
                        bindMatchDetail(matchDetail)
                    }
                }
            }
        })
    }
}
