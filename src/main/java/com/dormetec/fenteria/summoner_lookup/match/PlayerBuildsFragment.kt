/*
 * Shows the builds of the players in one match as a list of rows: a champion picker for both
 * teams, a build header with a save menu, final items and summoner spells followed by item
 * purchase frames, skill order, and either masteries or perks. In onCreateView the fragment
 * registers with its parent MatchDetailsTabbedFragment. When the parent reports the loaded
 * MatchDetail, the fragment stores it, and populateBuilds splits the participants into two teams,
 * picks the first selected participant and appends the rows. Only the picker row carries data.
 * Every other row is filled at bind time from matchDetail using the adapter's
 * selectedParticipantId, so changing the selection only needs all rows to be rebound.
 */
package com.dormetec.fenteria.summoner_lookup.match

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.champion_builds.fragments.ChampionFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.dormetec.fenteria.mybuild.BuildSegment
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchDetail
import com.dormetec.fenteria.view.CircleImageView
import com.dormetec.fenteria.view.MasteryDigestView
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.SkillSequenceView
import app.shared.core.ItemFlowBuilder
import app.shared.core.ItemSentinel
import services.AppServices
import app.shared.core.data.ChampionLibrary
import app.shared.core.data.ItemLibrary
import app.shared.core.data.MasteryEntry
import app.shared.core.data.MasteryLibrary
import app.shared.core.data.SummonerLibrary
import app.shared.core.databinding.FragmentPlayerBuildsBinding
import app.shared.core.dialog.Dialogs
import app.shared.core.dialog.MessageDialogFragment
import app.shared.core.ui.base.BaseBindingFragment
import app.shared.core.util.ChampionIconBinder
import app.shared.core.util.DisplayUtils
import org.apmem.tools.layouts.FlowLayout
import q.w.m_2

/**
 * The lookup libraries are taken once, at construction, from the AppServices singleton. They are
 * then shared by every bind of the adapter.
 */
class PlayerBuildsFragment : BaseBindingFragment<FragmentPlayerBuildsBinding>() {

    private lateinit var adapter: BuildsAdapter
    /**
     * Assigned only through the parent's loaded callback. Any bind of a non-picker row before that
     * callback would throw, because this is lateinit.
     */
    private lateinit var matchDetail: MatchDetail

    private val championLibrary: ChampionLibrary
    private val itemLibrary: ItemLibrary
    private val masteryLibrary: MasteryLibrary
    private val summonerLibrary: SummonerLibrary

    init {
        val services = AppServices.getInstance()
        championLibrary = services.championLibrary
        itemLibrary = services.itemLibrary
        masteryLibrary = services.masteryLibrary
        summonerLibrary = services.summonerLibrary
    }

    /**
     * Row descriptor for the adapter: type selects the layout and holder in onCreateViewHolder and
     * the branch in onBindViewHolder. Only TYPE_PICKER rows carry data, which is the list of two
     * participant lists.
     */
    class Item(val type: Int = 0, val data: Any? = null) {
        companion object {
            const val TYPE_PICKER = 1
            const val TYPE_ITEM_BUILD = 2
            const val TYPE_SKILL_SEQUENCE = 3
            const val TYPE_MASTERIES = 4
            const val TYPE_BUILD_HEADER = 6
            const val TYPE_PERKS = 7
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The adapter needs a Context right away for its inflater and icon views, so a detached
        // fragment fails here instead of later.
        val ctx = context ?: throw RuntimeException("Context is null")

        binding = FragmentPlayerBuildsBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        adapter = BuildsAdapter(ctx)
        binding.recyclerView.adapter = adapter

        (parentFragment as MatchDetailsTabbedFragment)
            .addOnLoadedListener {
                // The match must be stored before populateBuilds adds rows, because binding any
                // row other than the picker reads matchDetail.
                setMatchDetail(it)
                populateBuilds(it)
            }

        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view is destroyed, so the RecyclerView releases its view
        // holders while the fragment itself may outlive its view.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * Inner class so that bind code can reach the fragment's libraries, matchDetail, fragment
     * managers, getString and binding. Rows are only ever appended through addItem.
     */
    inner class BuildsAdapter(private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val items = ArrayList<Item>()
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * Pixel sizes are converted from dp once per adapter and reused for every icon created
         * during binding.
         */
        private val championSize = DisplayUtils.dpToPx(48f).toInt()
        private val margin = DisplayUtils.dpToPx(8f).toInt()
        private val itemSize = DisplayUtils.dpToPx(40f).toInt()
        private val borderWidth = DisplayUtils.dpToPx(2f).toInt()
        private val insetSize = DisplayUtils.dpToPx(4f).toInt()

        /**
         * Participant whose build every non-picker row shows. It stays 0 until populateBuilds sets
         * it, and it changes when a champion icon in the picker is tapped.
         */
        private var selectedParticipantId: Int = 0

        /**
         * Each row is appended at the end, so the insertion is always announced at the last index.
         */
        fun addItem(item: Item) {
            items.add(item)
            notifyItemInserted(items.size - 1)
        }

        fun setSelectedParticipantId(participantId: Int) {
            this.selectedParticipantId = participantId
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }

        /**
         * An unknown view type throws, so every type placed in items must have a branch here and
         * in onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v: View
            return when (viewType) {
                Item.TYPE_PICKER -> {
                    v = inflater.inflate(
                        R.layout.select_champion_item,
                        parent, false
                    )
                    SelectChampionViewHolder(v)
                }
                Item.TYPE_ITEM_BUILD -> {
                    v = inflater.inflate(R.layout.item_build_item, parent, false)
                    ItemBuildViewHolder(v)
                }
                Item.TYPE_SKILL_SEQUENCE -> {
                    v = inflater.inflate(R.layout.skill_order_item, parent, false)
                    SkillSequenceViewHolder(v)
                }
                Item.TYPE_MASTERIES -> {
                    v = inflater.inflate(R.layout.mastery_item2, parent, false)
                    MasteryViewHolder(v)
                }
                Item.TYPE_BUILD_HEADER -> {
                    v = inflater.inflate(R.layout.player_build_header, parent, false)
                    BuildHeaderViewHolder(v)
                }
                Item.TYPE_PERKS -> {
                    v = inflater.inflate(R.layout.perks_item, parent, false)
                    PerksViewHolder(v)
                }
                else -> throw RuntimeException("Unsupported view type: $viewType")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Every branch except the picker looks up the participant by selectedParticipantId at
            // bind time. This is why a full rebind is enough to switch players.
            when (items[position].type) {
                Item.TYPE_PICKER -> {
                    val vh = holder as SelectChampionViewHolder

                    // Unchecked cast: this relies on populateBuilds storing exactly a list of
                    // participant lists as the picker's data.
                    val teams = items[position].data as List<List<MatchDetail.Participant>>

                    // Holders are reused across rebinds, so old icons are cleared first; otherwise
                    // each selection change would add another set of icons.
                    vh.redTeam.removeAllViews()
                    vh.blueTeam.removeAllViews()

                    for (team in teams) {
                        for (participant in team) {

                            val ci = CircleImageView(this.context)
                            val lp = LinearLayout
                                .LayoutParams(championSize, championSize)
                            lp.rightMargin = margin
                            ci.layoutParams = lp
                            val champion = championLibrary.getChampion(participant.championId)
                            if (champion != null) {
                                ChampionIconBinder.bindIcon(ci, champion)
                            } else {
                                ci.setImageResource(2131230923)
                            }

                            // Every participant except the selected one is dimmed to half opacity,
                            // which marks the current choice.
                            if (participant.participantId != selectedParticipantId) {
                                ci.alpha = 0.5f
                            }

                            // The participant id is kept on the view, so the shared click handler
                            // can read which icon was tapped.
                            ci.tag = participant.participantId
                            ci.setOnClickListener {
                                // Rebinding the whole range refreshes the picker's dimming and
                                // every build row for the newly chosen participant.
                                selectedParticipantId = it.tag as Int
                                notifyItemRangeChanged(0, itemCount)
                            }

                            ci.borderWidth = borderWidth
                            // A negative inset is passed, with the size equal to the dp-4 value
                            // computed above.
                            ci.setInset(-insetSize)

                            // Participants with teamId 200 get the red border and go into the red
                            // container. All others, whatever their teamId, go to the blue
                            // container.
                            if (participant.teamId == 200) {
                                ci.setBorderColor(
                                    ContextCompat.getColor(context, R.color.style_red), false
                                )
                                vh.redTeam.addView(ci)
                            } else {
                                ci.setBorderColor(
                                    ContextCompat.getColor(context, R.color.style_blue), false
                                )
                                vh.blueTeam.addView(ci)
                            }
                        }
                    }
                }

                Item.TYPE_ITEM_BUILD -> {
                    val vh = holder as ItemBuildViewHolder
                    // The flow of purchase frames is rebuilt from scratch on every bind, so the
                    // previous children are removed first.
                    vh.content.removeAllViews()

                    // May be null. In that case only the final item slots and summoner spells are
                    // filled before the early return below.
                    val buildFrames = matchDetail.buildSegmentsFor(selectedParticipantId)
                    val participant =
                        requireNotNull(matchDetail.participantById(selectedParticipantId))
                    val stats = participant.stats

                    // The seven final item slots are filled from item0 to item6. Missing stats
                    // count as 0, which setupItem shows as an empty slot with no click handler.
                    setupItem(vh.items[0], stats?.item0 ?: 0)
                    setupItem(vh.items[1], stats?.item1 ?: 0)
                    setupItem(vh.items[2], stats?.item2 ?: 0)
                    setupItem(vh.items[3], stats?.item3 ?: 0)
                    setupItem(vh.items[4], stats?.item4 ?: 0)
                    setupItem(vh.items[5], stats?.item5 ?: 0)
                    setupItem(vh.items[6], stats?.item6 ?: 0)

                    val summoners =
                        listOf(
                            participant.spell1Id,
                            participant.spell2Id)

                    // zip pairs each spell id with its view and stops at the shorter list. Here
                    // both lists have two entries.
                    summoners.zip(vh.sums).forEach { t ->
                        val id = t.first
                        val iv = t.second
                        val summoner = summonerLibrary.getSummoner(id)
                        if (summoner != null) {
                            ChampionIconBinder.bindIcon(iv, summoner)
                            iv.setOnClickListener {
                                Dialogs.newInstance(summoner.id, 3)
                                    .show(childFragmentManager, "sa")
                            }
                        } else {
                            // The click listener is also cleared, so a recycled view does not keep
                            // opening the previous spell's dialog.
                            iv.setImageResource(2131230886)
                            iv.setOnClickListener(null)
                        }
                    }

                    // If build items are null, don't bother continuing
                    if (buildFrames == null) return

                    // Starting items are taken from the first build frame
                    m_2.a(
                        context,
                        itemLibrary,
                        vh.startingItemsContainer,
                        buildFrames.firstOrNull()?.map { it.itemId } ?: emptyList(),
                        childFragmentManager,
                        DisplayUtils.dpToPx(40f).toInt(),
                        DisplayUtils.dpToPx(4f).toInt())

                    // Each frame becomes one list whose entries are either a plain Int item id or
                    // an ItemSentinel wrapping the id, depending on the event's type.
                    val items = ArrayList<List<Any>>()
                    for (frame in buildFrames) {
                        items.add(
                            frame.map {
                                // Events with this type are wrapped instead of passed as plain ids
                                if (it.eventType.ordinal == 7) {
                                    ItemSentinel(it.itemId)
                                } else {
                                    it.itemId
                                }
                            }
                        )
                    }

                    // The builder is attached to the cleared content view and given the frames, a
                    // click handler that opens an item dialog, the icon size and labels.
                    val builder = m_2.t(context)
                    builder.attachTo(vh.content)
                    builder.setItems(items)
                    builder.listener = object : ItemFlowBuilder.Listener {
                        override fun onItemClick(itemView: View, itemId: Int) {
                            Dialogs.newInstance(itemId, 1, itemId.toString())
                                .show(parentFragmentManager, "sa")
                        }
                    }
                    builder.iconSize = itemSize
                    builder.setShowLabels(true)

                    // Remove the last child view of the content
                    if (vh.content.childCount >= 1)
                        vh.content.removeViewAt(vh.content.childCount - 1)
                }

                // The skill order is looked up for the selected participant on every bind.
                Item.TYPE_SKILL_SEQUENCE -> {
                    val vh = holder as SkillSequenceViewHolder
                    vh.skillSequenceView.setSkillSequence(
                        matchDetail.skillSequenceFor(selectedParticipantId))
                }

                Item.TYPE_MASTERIES -> {
                    val vh = holder as MasteryViewHolder
                    // The library is passed in on every bind, together with the selected
                    // participant's masteries and the shared click listener.
                    vh.masteryView.setMasteryLibrary(masteryLibrary)
                    val participant = matchDetail.participantById(selectedParticipantId)!!
                    vh.masteryView.setMastery(participant.masteries)
                    vh.masteryView.setOnMasteryClickListener(onMasteryClickListener)
                }

                Item.TYPE_PERKS -> {
                    val vh = holder as PerksViewHolder
                    val participant = matchDetail.participantById(selectedParticipantId)!!
                    // Taps on a perk open a dialog keyed by the perk's id, shown through the
                    // parent fragment manager.
                    val perkIds = participant.getPerkIds()
                    vh.perksView.setPerkBuild(perkIds)

                    vh.perksView.setOnPerkClickListener { _, _, perk ->
                        Dialogs.newInstance(perk.id, 2)
                            .show(parentFragmentManager, "sa")
                    }
                }

                Item.TYPE_BUILD_HEADER -> {
                    val vh = holder as BuildHeaderViewHolder
                    val participant =
                        requireNotNull(matchDetail.participantById(selectedParticipantId))
                    val player = matchDetail.playerFor(selectedParticipantId)
                    val champion = championLibrary.getChampion(participant.championId)
                    // Name fallback order: the player's name if a player record exists, then the
                    // champion name, then a generic unknown-champion string. The same order is
                    // repeated in createBuildConcentrate.
                    val playerName = when {
                        player != null -> player.name
                        champion != null -> champion.name
                        else -> getString(R.string.unknown_champion)
                    }

                    vh.buildName.text =
                        getString(R.string.match_history_build_name_format, playerName)

                    // Callback handed to the popup menu helper. It turns the selected participant
                    // into a saveable build and reports whether saving worked.
                    val menuCallback = object : BuildPopupMenuHelper.BuildMenuCallback {
                        override fun onBuildSaved() {
                            val snackbar = Snackbar.make(
                                binding.root,
                                getString(R.string.build_saved),
                                Snackbar.LENGTH_LONG
                            )
                            // The View action opens the champion screen for this participant's
                            // champion. The champion is resolved at bind time and must be non-null
                            // here.
                            snackbar.setAction(R.string.view) {
                                val fragment = ChampionFragment.Factory.newInstance(
                                    ChampionHomeFragment::class.java, champion!!.key, null
                                )

                                // The fragment replaces the activity's content container and is
                                // added to the back stack, so Back returns to the match view.
                                activity!!.supportFragmentManager
                                    .beginTransaction()
                                    .replace(R.id.content, fragment)
                                    .addToBackStack(null)
                                    .commit()
                            }

                            snackbar.show()
                        }

                        override fun onBuildError(error: String) {
                            MessageDialogFragment().apply {
                                arguments = Bundle().apply {
                                    putCharSequence("message", error)
                                    putInt("positive_text", android.R.string.ok)
                                }
                            }.show(parentFragmentManager, "meh")
                        }

                        // Resolves the participant, champion and name again when called, so it
                        // uses the selection current at menu time rather than the values captured
                        // at bind.
                        override fun createBuildConcentrate(): BuildConcentrate {
                            val participant =
                                matchDetail.participantById(selectedParticipantId)!!
                            val champion =
                                championLibrary.getChampion(participant.championId)
                            val player =
                                matchDetail.playerFor(selectedParticipantId)
                            val playerName =
                                when {
                                    player != null -> player.name
                                    champion != null -> champion.name
                                    else -> getString(R.string.unknown_champion)
                                }

                            // A participant with no frames gives an empty segment list. The first
                            // frame is tagged as starting items and every later frame as core
                            // items.
                            val buildSegments = matchDetail
                                .buildSegmentsFor(selectedParticipantId).orEmpty()
                                .mapIndexed { index, frame ->
                                    BuildSegment().apply {
                                        for (event in frame) {
                                            // Events of the type that the display wraps in
                                            // ItemSentinel are left out of the saved segments;
                                            // only the other events add item ids.
                                            if (event.eventType.ordinal != 7) {
                                                addItem(event.itemId)
                                            }
                                        }
                                        setTag(if (index == 0) BuildSegment.Tag.STARTING_ITEMS
                                        else BuildSegment.Tag.CORE_ITEMS)
                                    }
                                }

                            val summoners = intArrayOf(
                                participant.spell1Id,
                                participant.spell2Id
                                )

                            val perkIds = participant.getPerkIds().toList()

                            return BuildConcentrate.Builder().apply {
                                setName(getString(R.string.match_history_build_name_format, playerName))
                                setChampionKey(champion!!.key)
                                setSummonerSpells(summoners)
                                setBuildSegments(buildSegments)
                                setSkillSequence(matchDetail.skillSequenceFor(selectedParticipantId))
                                setMasteries(participant.masteries)
                                // The perk list is saved only when its first id is positive. For
                                // example, a first id of 0 stores null, so the build carries no
                                // perks.
                                setPerkIds(if (perkIds[0] > 0) perkIds else null)
                            }.build()
                        }
                    }

                    // The immersive-mode button and the long-press context menu on the more button
                    // share the same callback, so both save the same build.
                    vh.immersiveMode.setOnClickListener {
                        BuildPopupMenuHelper.show(activity!!, it.id, menuCallback)
                    }

                    BuildPopupMenuHelper.registerImmersiveContextMenuImpl(
                        activity!!,
                        vh.more,
                        menuCallback
                    )
                }

                else -> {
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * An id of 0 shows a placeholder and clears the click handler. A nonzero id that the
         * library lacks shows the missing-item icon, but its dialog stays clickable.
         */
        fun setupItem(itemView: ImageView, itemId: Int) {
            if (itemId == 0) {
                itemView.setImageResource(2131230884)
                itemView.setOnClickListener(null)
            } else {
                val item = itemLibrary.getItem(itemId)

                if (item == null) {
                    itemView.setImageResource(R.drawable.ic_item_missing)
                } else {
                    ChampionIconBinder.bindIcon(itemView, item)
                }

                itemView.setOnClickListener {
                    Dialogs.newInstance(itemId, 1, itemId.toString())
                        .show(childFragmentManager, "sa")
                }
            }
        }

        /**
         * Created once per adapter and reused by every masteries bind. It opens a dialog keyed by
         * the mastery id.
         */
        private val onMasteryClickListener = object : MasteryDigestView.OnMasteryClickListener {
            override fun onMasteryClick(mastery: MasteryEntry) {
                Dialogs.newInstance(mastery.id, 100)
                    .show(parentFragmentManager, "sa")
            }
        }
    }

    inner class BuildHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val buildName: TextView = view.findViewById<View>(R.id.build_name) as TextView
        val more: View = view.findViewById(R.id.more)
        val immersiveMode: View = view.findViewById(R.id.immersiveMode)
    }

    class SelectChampionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val redTeam: ViewGroup = itemView.findViewById<View>(R.id.red_team) as ViewGroup
        val blueTeam: ViewGroup = itemView.findViewById<View>(R.id.blue_team) as ViewGroup
    }

    class ItemBuildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Seven final item slots. Their order matches item0 to item6 in the item-build bind.
         */
        val items = arrayOf(
            itemView.findViewById<View>(R.id.item1) as ImageView,
            itemView.findViewById<View>(R.id.item2) as ImageView,
            itemView.findViewById<View>(R.id.item3) as ImageView,
            itemView.findViewById<View>(R.id.item4) as ImageView,
            itemView.findViewById<View>(R.id.item5) as ImageView,
            itemView.findViewById<View>(R.id.item6) as ImageView,
            itemView.findViewById<View>(R.id.item7) as ImageView
        )
        val sums = arrayOf(
            itemView.findViewById<View>(R.id.sum1) as ImageView,
            itemView.findViewById<View>(R.id.sum2) as ImageView
        )
        val startingItemsContainer: ViewGroup =
            itemView.findViewById<ViewGroup>(R.id.startingItemsContainer)
        val content: FlowLayout = itemView.findViewById<FlowLayout>(R.id.content)
    }

    class PerksViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val perksView: PerksView = itemView.findViewById<View>(R.id.perks_view) as PerksView
    }

    class SkillSequenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val skillSequenceView: SkillSequenceView =
            itemView.findViewById<View>(R.id.skill_sequence) as SkillSequenceView
    }

    class MasteryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var masteryView: MasteryDigestView =
            view.findViewById<View>(R.id.mastery_view) as MasteryDigestView
    }

    /**
     * Runs once per loaded callback and only appends rows. A second callback would add a second
     * set of rows after the first.
     */
    private fun populateBuilds(matchDetail: MatchDetail) {
        val participants = checkNotNull(matchDetail.participants)
        val teams = listOf(
            ArrayList<MatchDetail.Participant>(),
            ArrayList())
        matchDetail.ensureLoaded()
        var hasBuilds = false
        for (participant in participants) {
            // The first list receives the teamId-200 participants, which the picker binds into the
            // red container. The second list receives everyone else.
            if (participant.teamId == 200) {
                teams[0].add(participant)
            } else {
                teams[1].add(participant)
            }
            // A single participant with masteries is enough to make the whole match use the
            // masteries row instead of perks.
            if (participant.masteries.isNotEmpty())
                hasBuilds = true
        }

        val mdtf = parentFragment as MatchDetailsTabbedFragment
        val playerIndex = mdtf.playerIndex
        // With no player index from the parent, the first participant of the first non-empty team
        // is selected. Otherwise, the index is used directly as a participant id.
        if (playerIndex == -1) {
            if (teams[0].size != 0) {
                adapter.setSelectedParticipantId(teams[0][0].participantId)
            } else {
                adapter.setSelectedParticipantId(teams[1][0].participantId)
            }
        } else {
            adapter.setSelectedParticipantId(playerIndex)
        }

        // The picker is always the first row, followed by the header, items and skill order in
        // this fixed order.
        adapter.addItem(Item(Item.TYPE_PICKER, teams))

        adapter.addItem(Item(Item.TYPE_BUILD_HEADER))
        adapter.addItem(Item(Item.TYPE_ITEM_BUILD))
        adapter.addItem(Item(Item.TYPE_SKILL_SEQUENCE))

        // Exactly one of the masteries row or the perks row is added, never both.
        if (hasBuilds) {
            adapter.addItem(Item(Item.TYPE_MASTERIES))
        } else {
            adapter.addItem(Item(Item.TYPE_PERKS))
        }
    }

    /**
     * Only stores the match. populateBuilds must follow for any rows to appear.
     */
    private fun setMatchDetail(matchDetail: MatchDetail) {
        this.matchDetail = matchDetail
    }
}
