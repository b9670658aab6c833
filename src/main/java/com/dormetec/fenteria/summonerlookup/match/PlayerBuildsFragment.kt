/*
 * Shows, for one match, a picker of every participant's champion and, below it, the selected
 * participant's build: a header with save actions, the final items and summoner spells with the
 * purchase timeline, the skill order and the perks. onCreateView builds the binding and the
 * adapter and subscribes to the parent tabbed fragment's match detail result. A value result
 * stores the match, chooses the first participant to show and appends five rows to BuildsAdapter.
 * Every row reads the shared matchDetail and selectedParticipantId, so tapping a champion in the
 * picker changes the id and rebinds all rows.
 */
package com.dormetec.fenteria.summonerlookup.match

import app.build.SummonerSpellCache
import app.build.ui.ItemClickListener
import app.build.ui.SellItem
import app.champions.ChampionRepository
import colors.ColorUtils
import app.image.loadLoadable
import app.items.ItemDatabase
import app.views.ImageViewFactory
import app.support.ViewFinder
import app.util.UiHelpers
import app.ui.binding.PlayerBuildsBinding
import app.ui3.ActionClickListener
import app.shared.core.util.DisplayUtils
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult
import app.ui3.populateImageGrid
import colors.ContextColors
import app.util3.AppUtils
import com.google.android.material.snackbar.Snackbar
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.mybuild.BuildSegment
import com.dormetec.fenteria.summonerlookup.enums.EventType
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.dormetec.fenteria.view.ChampionImageView
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.SkillSequenceView
import dagger.hilt.android.AndroidEntryPoint
import org.apmem.tools.layouts.FlowLayout
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint
class PlayerBuildsFragment : Hilt_PlayerBuildsFragment<PlayerBuildsBinding>() {
    /**
     * Set only when a value result arrives, and rows are appended only after that, so every bind
     * can read it without an initialization check.
     */
    private lateinit var matchDetail: MatchDetail
    @Inject
    lateinit var championLibrary: ChampionRepository
    @Inject
    lateinit var itemLibrary: ItemDatabase
    @Inject
    lateinit var summonerLibrary: SummonerSpellCache
    private lateinit var adapter: BuildsAdapter

    /**
     * One adapter row: type selects the view holder and bind branch, and payload is used only by
     * the picker row, where it holds two participant lists. Any type without a branch in
     * onCreateViewHolder makes it throw.
     */
    internal class Item(val type: Int, val payload: Any?) {
        companion object {
            const val TYPE_PICKER = 1
            const val TYPE_ITEM_BUILD = 2
            const val TYPE_SKILL_SEQUENCE = 3
            const val TYPE_BUILD_HEADER = 6
            const val TYPE_PERKS = 7
        }
    }

    /**
     * The inflated layout must have a LinearLayout root holding rvItemBuild, and the parent
     * fragment must be a MatchDetailsTabbedFragment, or the casts fail.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Fails fast when the fragment is not attached, since the adapter and layout manager both
        // need a context.
        val cxt = context ?: throw RuntimeException("Context is null")

        val rootView = inflater.inflate(R.layout.fragment_player_builds, container, false)
        // The binding is assembled by hand from the found child, so a missing recycler view fails
        // here with its resource name rather than later.
        val recyclerView = ViewFinder.findChildViewById<RecyclerView>(rootView, R.id.rvItemBuild)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.rvItemBuild))
        setBinding(PlayerBuildsBinding(
            rootView as LinearLayout,
            recyclerView,
        ))

        val layoutManager = LinearLayoutManager(cxt)
        binding.rvItemBuild.layoutManager = layoutManager

        // The context must be a ContextWrapper; the adapter keeps it for inflating rows and
        // creating champion views.
        adapter = BuildsAdapter(cxt as ContextWrapper)
        binding.rvItemBuild.adapter = adapter

        (parentFragment as MatchDetailsTabbedFragment).viewModel.matchDetailResult
                .observe(viewLifecycleOwner, this::onMatchDetailResult)

        // The observer is tied to viewLifecycleOwner, so results stop reaching onMatchDetailResult
        // once this view is destroyed.
        return binding.root
    }

    override fun onDestroyView() {
        // Detaching the adapter before super runs means the recycler view stops referencing it; as
        // an inner class the adapter refers back to this fragment.
        binding.rvItemBuild.adapter = null
        super.onDestroyView()
    }

    class PerksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val perksView: PerksView = itemView.findViewById(R.id.pvPerks)
    }

    /**
     * Inner, unlike the other holders, though its own fields use nothing from the fragment.
     */
    internal inner class BuildHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val buildName: TextView = itemView.findViewById(R.id.tvBuildName)
        internal val more: View = itemView.findViewById(R.id.ivMore)
        internal val immersiveMode: View = itemView.findViewById(R.id.nav_immersive_mode)
    }

    /**
     * Champions go into either of the two rows, and vs is the separator that is shown or hidden
     * together with the red row.
     */
    class SelectChampionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val redTeam: ViewGroup
        internal val blueTeam: ViewGroup
        internal val vs: View

        init {
            redTeam = itemView.findViewById(R.id.llRedTeam)
            blueTeam = itemView.findViewById(R.id.llBlueTeam)
            vs = itemView.findViewById(R.id.tvVs)
        }
    }

    class ItemBuildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Seven slots in a fixed order: indexes 0 to 5 get stats.item0 to item5 and index 6, ivSS,
         * gets stats.item6.
         */
        internal val items: Array<ImageView> = arrayOf(
                itemView.findViewById(R.id.iv0),
                itemView.findViewById(R.id.iv1),
                itemView.findViewById(R.id.iv2),
                itemView.findViewById(R.id.iv3),
                itemView.findViewById(R.id.iv4),
                itemView.findViewById(R.id.iv5),
                itemView.findViewById(R.id.ivSS)
        )
        /**
         * Paired by position with summoner1Id and summoner2Id in the item build bind.
         */
        internal val sums: Array<ImageView> = arrayOf(
                itemView.findViewById(R.id.sum0),
                itemView.findViewById(R.id.sum1))
        /**
         * Filled with the first event group, while content gets the whole timeline.
         */
        internal val startingItemsContainer: ViewGroup = itemView.findViewById(R.id.startingItemsContainer)
        internal val content: FlowLayout = itemView.findViewById(R.id.flBuildContent)
    }

    class SkillSequenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val skillSequenceView: SkillSequenceView = itemView.findViewById(R.id.ssvSkillSequence)
    }

    internal inner class BuildsAdapter(context: ContextWrapper) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val context: Context
        private val items = ArrayList<Item>()
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * Pixel sizes come from dp values and are truncated by toInt: 48 dp for picker champions,
         * 8 dp of right margin between them and 40 dp for timeline items.
         */
        private val championSize = DisplayUtils.dp(48f).toInt()
        private val margin = DisplayUtils.dp(8f).toInt()
        private val itemSize = DisplayUtils.dp(40f).toInt()

        /**
         * Stays 0 until onMatchDetailResult sets it. Every row except the picker shows data for
         * this id, and the picker uses it to dim the others.
         */
        private var selectedParticipantId: Int = 0

        init {
            this.context = context
        }

        internal fun addItem(item: Item) {
            // Rows are only ever appended, and each insertion is announced at the new last index.
            items.add(item)
            notifyItemInserted(items.size - 1)
        }

        /**
         * A negative id falls back to the first participant in the match, or 0 when there are no
         * participants. The caller already handles -1 itself, so only other negative values reach
         * this fallback.
         */
        internal fun setSelectedParticipantId(participantId: Int) {
            var selectedParticipantId = participantId
            if (selectedParticipantId < 0) {
                selectedParticipantId = matchDetail.participants?.firstOrNull()?.participantId ?: 0
            }

            this.selectedParticipantId = selectedParticipantId
        }

        /**
         * Id 0 means an empty slot and shows the add-item icon. The listener is cleared in that
         * case because recycled image views would otherwise keep the click of an earlier item.
         */
        private fun bindItemImage(imageView: ImageView, itemId: Int) {
            if (itemId == 0) {
                AppUtils.loadImage(imageView, R.drawable.ic_add_item_36dp)
                imageView.setOnClickListener(null)
            } else {
                imageView.loadLoadable(itemLibrary.getItem(itemId), LoadableConfig(4))
                imageView.setOnClickListener(ActionClickListener(itemId, 3, this@PlayerBuildsFragment))
            }
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Each row type inflates its own layout, and the return inside each branch makes the throw
         * reachable only for unknown types.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v: View
            when (viewType) {
                Item.TYPE_PICKER -> {
                    v = inflater.inflate(R.layout.item_select_champion, parent, false)
                    return SelectChampionViewHolder(v)
                }

                Item.TYPE_ITEM_BUILD -> {
                    v = inflater.inflate(R.layout.item_buildview, parent, false)
                    return ItemBuildViewHolder(v)
                }

                Item.TYPE_SKILL_SEQUENCE -> {
                    v = inflater.inflate(R.layout.item_skill_sequence, parent, false)
                    return SkillSequenceViewHolder(v)
                }

                Item.TYPE_BUILD_HEADER -> {
                    v = inflater.inflate(R.layout.item_build_header, parent, false)
                    return BuildHeaderViewHolder(v)
                }

                Item.TYPE_PERKS -> {
                    v = inflater.inflate(R.layout.item_perks, parent, false)
                    return PerksViewHolder(v)
                }
            }

            throw RuntimeException("Unsupported view type: $viewType")
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)

            when (viewType) {
                Item.TYPE_PICKER -> {
                    val selectChampionViewHolder = holder as SelectChampionViewHolder

                    // The unchecked cast depends on onMatchDetailResult passing the two-list
                    // pickerList as this row's payload.
                    val participants = items[position].payload as List<List<MatchDetail.Participant>>

                    // Views are rebuilt from scratch on each bind. Because of that, a champion
                    // that becomes selected gets a new view at full alpha instead of keeping the
                    // old 0.5.
                    selectChampionViewHolder.redTeam.removeAllViews()
                    selectChampionViewHolder.blueTeam.removeAllViews()

                    for (teamSet in participants) {
                        for (p in teamSet) {
                            val view = ChampionImageView(context)

                            val layoutParams = LinearLayout.LayoutParams(championSize, championSize)
                            layoutParams.rightMargin = margin
                            view.layoutParams = layoutParams

                            view.loadLoadable(championLibrary.getChampionById(p.championId), LoadableConfig(3))
                            if (p.participantId != selectedParticipantId) {
                                view.alpha = 0.5f
                            }
                            // The tag holds the participant id that selectParticipant reads back
                            // when the view is tapped.
                            view.tag = p.participantId
                            view.setOnClickListener { selectParticipant(it) }

                            // Subteams 1-4 all go into the left row; otherwise the side is picked by team id
                            when (p.subteamId) {
                                1 -> {
                                    view.setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(context, R.color.blue_team)))
                                    selectChampionViewHolder.blueTeam.addView(view)
                                }
                                2 -> {
                                    view.setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(context, R.color.red_team)))
                                    selectChampionViewHolder.blueTeam.addView(view)
                                }
                                3 -> {
                                    view.setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(context, R.color.rank_platinum)))
                                    selectChampionViewHolder.blueTeam.addView(view)
                                }
                                4 -> {
                                    view.setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(context, R.color.rank_gold)))
                                    selectChampionViewHolder.blueTeam.addView(view)
                                }

                                else -> {
                                    // Only teamId 200 goes into the red row, and every other team
                                    // id goes into the blue row.
                                    if (p.teamId == 200) {
                                        view.setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(context, R.color.team_200)))
                                        selectChampionViewHolder.redTeam.addView(view)
                                    } else {
                                        view.setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(context, R.color.team_100)))
                                        selectChampionViewHolder.blueTeam.addView(view)
                                    }
                                }
                            }

                            // Checked after each add, so the red row and the vs separator end up
                            // hidden only when no participant landed in the red row.
                            if (selectChampionViewHolder.redTeam.childCount == 0) {
                                selectChampionViewHolder.redTeam.visibility = View.GONE
                                selectChampionViewHolder.vs.visibility = View.GONE
                            } else {
                                selectChampionViewHolder.redTeam.visibility = View.VISIBLE
                                selectChampionViewHolder.vs.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                Item.TYPE_ITEM_BUILD -> {
                    val itemBuildViewHolder = holder as ItemBuildViewHolder
                    itemBuildViewHolder.content.removeAllViews()
                    // With no item events the starting items and build area stay empty.
                    val perItemList = matchDetail.getItemEvents(selectedParticipantId).orEmpty()

                    // The selected id must belong to a participant of this match, or binding
                    // throws.
                    val participant = requireNotNull(matchDetail.getParticipant(selectedParticipantId))
                    val stats = participant.stats

                    // A null stats object turns every slot into 0, so all seven show the add-item
                    // placeholder.
                    bindItemImage(itemBuildViewHolder.items[0], stats?.item0 ?: 0)
                    bindItemImage(itemBuildViewHolder.items[1], stats?.item1 ?: 0)
                    bindItemImage(itemBuildViewHolder.items[2], stats?.item2 ?: 0)
                    bindItemImage(itemBuildViewHolder.items[3], stats?.item3 ?: 0)
                    bindItemImage(itemBuildViewHolder.items[4], stats?.item4 ?: 0)
                    bindItemImage(itemBuildViewHolder.items[5], stats?.item5 ?: 0)
                    bindItemImage(itemBuildViewHolder.items[6], stats?.item6 ?: 0)

                    val sums = listOf(
                        participant.summoner1Id,
                        participant.summoner2Id
                    ).zip(itemBuildViewHolder.sums)
                    // zip pairs each summoner id with its image view, yielding two pairs.
                    // getSumById may return null; the image then falls back to the placeholder
                    // drawable, tinted with the theme's colorControlNormal.
                    sums.forEach { (s, v) ->
                        summonerLibrary.getSumById(s).let {
                            v.loadLoadable(it) {
                                val drawable = ContextColors.getDrawable(this@BuildsAdapter.context, R.drawable.ic_summoner_spell_placeholder)
                                placeholder(drawable?.let { d ->
                                    ColorUtils.tintDrawable(ContextColors.getThemeColor(this@BuildsAdapter.context, R.attr.colorControlNormal), d)
                                })
                            }
                            // The listener is cleared for an unknown spell so a recycled view does
                            // not open an earlier spell's menu.
                            if (it == null) {
                                v.setOnClickListener(null)
                            } else {
                                v.setOnClickListener(MenuClickListener(it, 5, this@PlayerBuildsFragment))
                            }
                        }
                    }

                    // Only the first event group counts as starting items, and a null item id
                    // becomes 0.
                    val startingItems = perItemList.firstOrNull()?.map { it.itemId ?: 0 } ?: emptyList()
                    populateImageGrid(context, itemLibrary, itemBuildViewHolder.startingItemsContainer, startingItems,
                            childFragmentManager, DisplayUtils.dp(40f).toInt(), DisplayUtils.dp(4f).toInt())

                    // Each event group becomes one row of the timeline. Sold events are wrapped in
                    // SellItem, and other events keep their raw, possibly null, itemId. For
                    // example, [[10], [20, sold 10]] becomes [[10], [20, SellItem(10)]].
                    val items = perItemList.map {
                        it.map { e -> if (e.type == EventType.ITEM_SOLD)
                            SellItem(e.itemId ?: 0)
                        else
                            e.itemId
                        }
                    }

                    // The builder is configured with the parent, the items, the click handler and
                    // the size, and then rebuild is called to lay out the views into content.
                    ImageViewFactory.createLayoutBuilder(context, itemLibrary).apply {
                        parent = itemBuildViewHolder.content
                        this.items = items
                        selectionHandler = object : ItemClickListener {
                            // Opens the encyclopedia as a dialog on the item's page, passing the
                            // id, the page type, the id as text for hint and isDialog set to true.
                            override fun onItemClick(v: View, itemId: Int) {
                                val type = EncyclopediaFragment.PageType.Item
                                val hint = itemId.toString()
                                val f = EncyclopediaDialogFragment()
                                val args = UiHelpers.bundleOfInt(itemId, "id").apply {
                                    // Picks putParcelable or putSerializable by checking at run
                                    // time which interface PageType implements. If it implements
                                    // neither, no type argument is stored.
                                    if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                                        putParcelable("type", type as Parcelable)
                                    } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                                        putSerializable("type", type)
                                    }
                                    putString("hint", hint)
                                    putBoolean("isDialog", true)
                                }
                                f.arguments = args
                                f.show(parentFragmentManager, "sa")
                            }
                        }
                        this.itemSize = this@BuildsAdapter.itemSize
                        rebuild()
                    }
                }

                Item.TYPE_SKILL_SEQUENCE -> {
                    val skillSequenceViewHolder = holder as SkillSequenceViewHolder
                    skillSequenceViewHolder.skillSequenceView.setSkillSequence(matchDetail.getSkillSequence(selectedParticipantId))
                }

                Item.TYPE_PERKS -> {
                    val perksViewHolder = holder as PerksViewHolder

                    // Like the other rows, this needs the selected participant to exist in the
                    // match.
                    val participant = matchDetail.getParticipant(selectedParticipantId)!!

                    val perks = participant.getPerks()
                    perksViewHolder.perksView.setPerkBuild(perks)
                    // A new listener is set on every bind, so a recycled perks view always refers
                    // to this fragment.
                    perksViewHolder.perksView.setOnPerkClickListener(PerkInfoDialogHandler(this@PlayerBuildsFragment))
                }

                Item.TYPE_BUILD_HEADER -> {
                    val headerViewHolder = holder as BuildHeaderViewHolder

                    val participant = requireNotNull(matchDetail.getParticipant(selectedParticipantId))
                    val summInfo = matchDetail.getPlayer(selectedParticipantId)

                    val championId = participant.championId
                    val champ = championLibrary.getChampionById(championId)

                    val perkSpecMarker = participant.riotIdName
                    val perkVariant = participant.riotIdTag

                    // The title name is picked in order: riot id name joined to its tag with '#',
                    // then summoner name, then champion name, then the custom build string.
                    val mark = perkSpecMarker?.let {
                        "${perkSpecMarker}#${perkVariant}"
                    } ?: summInfo?.summonerName ?: champ?.name ?: getString(R.string.custom_build)

                    headerViewHolder.buildName.text = getString(R.string.build_title_template, mark)

                    // Shared by the more menu and the immersive mode button. Its methods run
                    // later, when the user acts, not during bind.
                    val buildCallback = object : BuildPopupMenuHelper.BuildMenuCallback {
                        override fun onDismiss() {

                            val main = requireActivity() as MainActivity
                            // The snackbar is shown on MainActivity's content layout, so the host
                            // activity must be a MainActivity. Duration 0 is Snackbar.LENGTH_LONG.
                            val snackbar = Snackbar.make(main.contentLayout, getString(R.string.save_success), 0)
                            snackbar.setAction(R.string.action_view_saved_builds, MenuClickListener(champ, 6, this@PlayerBuildsFragment))
                            snackbar.show()
                        }

                        override fun onMessage(message: String) {
                            // The message dialog receives the text along with the platform OK
                            // string as its positive button.
                            val args = Bundle().apply {
                                putCharSequence("message", message)
                                putInt("positive_text", android.R.string.ok)
                            }
                            val f = UiHelpers.newArgsFragment(args)
                            f.show(parentFragmentManager, "meh")
                        }

                        override fun getConcentrate(): BuildConcentrate {
                            // The id is read when the build is requested rather than captured at
                            // bind time, so the saved build follows the participant selected at
                            // that moment.
                            val selectedParticipantId = this@BuildsAdapter.selectedParticipantId
                            val participant = requireNotNull(matchDetail.getParticipant(selectedParticipantId))
                            val championId = participant.championId
                            val champ = championLibrary.getChampionById(championId)

                            val summInfo = matchDetail.getPlayer(selectedParticipantId)

                            // Unlike the header, this name skips the riot id and starts from the
                            // summoner name.
                            val mark = summInfo?.summonerName ?: champ?.name ?: getString(R.string.custom_build)

                            // Each event group becomes one segment, with sold events dropped. The
                            // first group is tagged as starting items and the rest as core items.
                            // For example, [[A, B], [C, sold B, D]] gives STARTING [A, B] and CORE
                            // [C, D]. With no item events the segment list is empty.
                            val segmentList = matchDetail.getItemEvents(selectedParticipantId).orEmpty().mapIndexed { index, events ->
                                BuildSegment().apply {
                                    events.forEach {
                                        if (it.type != EventType.ITEM_SOLD) {
                                            addItem(it.itemId ?: 0)
                                        }
                                    }

                                    if (index == 0) {
                                        tag = BuildSegment.Tag.STARTING_ITEMS
                                    } else {
                                        tag = BuildSegment.Tag.CORE_ITEMS
                                    }
                                }
                            }

                            // Spell ids keep their order, first then second, matching the header's
                            // summoner spell icons.
                            val sums = intArrayOf(participant.summoner1Id, participant.summoner2Id)
                            val perks: List<Int> = participant.getPerks().map {it}

                            return BuildConcentrate.Builder(itemLibrary).apply {
                                setBuildNotes(getString(R.string.build_title_template, mark))
                                if (champ != null) setChampionId(champ.id)
                                setSummonerSpells(sums)
                                addSegments(ArrayList(segmentList))
                                setSkillSequence(matchDetail.getSkillSequence(selectedParticipantId))
                                // Perks are passed only when the first entry is positive;
                                // otherwise null is passed.
                                setPerks(perks.takeIf {
                                    it[0] > 0
                                })
                            }.build()
                        }
                    }
                    headerViewHolder.immersiveMode.setOnClickListener(
                            MenuClickListener(this@PlayerBuildsFragment, 4, buildCallback)
                    )

                    // Requires the fragment to be attached, because activity is forced non-null
                    // here.
                    BuildPopupMenuHelper.bindMenuClick(activity!!, headerViewHolder.more, buildCallback)
                }
            }
        }

        private fun selectParticipant(v: View) {
            // Relies on the tag that the picker bind stored on every champion view.
            val participantId = v.tag as Int
            selectedParticipantId = participantId

            // Every row is rebound so the header, items, skills and perks switch to the new
            // participant, and the picker redraws with the new dimming.
            notifyItemRangeChanged(0, items.size)
        }
    }

    /**
     * Loading, error and empty results change nothing, so any rows already shown stay as they are.
     */
    private fun onMatchDetailResult(res: Result2) {
        when (res) {
            is LoadingState,
            is ErrorState -> {
            }
            is EmptyResult -> {
            }
            is ValueResult -> {
                // Results that arrive while no view binding exists are dropped, and matchDetail
                // stays as it was.
                if (hasBinding()) {
                    matchDetail = res.value as MatchDetail

                    // The match must list its participants, or this check throws.
                    val participants = checkNotNull(matchDetail.participants)

                    val pickerList = arrayListOf<MutableList<MatchDetail.Participant>>(
                            ArrayList(),
                            ArrayList()
                    )

                    val bans = matchDetail.bans

                    // Index 0 collects teamId 200 and index 1 collects every other team, the same
                    // split that picks the red and blue rows.
                    for (p in participants) {
                        if (p.teamId == 200) {
                            pickerList[0].add(p)
                        } else {
                            pickerList[1].add(p)
                        }
                    }

                    val requestedParticipantId = (parentFragment as MatchDetailsTabbedFragment).requestedParticipantId

                    // The parent uses -1 to mean no requested participant. In that case the first
                    // participant with teamId 200 is chosen, or else the first of the other list.
                    if (requestedParticipantId != -1) {
                        adapter.setSelectedParticipantId(requestedParticipantId)
                    } else {
                        if (pickerList[0].isNotEmpty()) {
                            adapter.setSelectedParticipantId(pickerList[0][0].participantId)
                        } else {
                            adapter.setSelectedParticipantId(pickerList[1][0].participantId)
                        }
                    }

                    // Rows are appended without clearing earlier ones, in a fixed order that sets
                    // the screen layout: picker, header, item build, skill sequence, perks.
                    adapter.addItem(Item(Item.TYPE_PICKER, pickerList))
                    adapter.addItem(Item(Item.TYPE_BUILD_HEADER, null))
                    adapter.addItem(Item(Item.TYPE_ITEM_BUILD, null))
                    adapter.addItem(Item(Item.TYPE_SKILL_SEQUENCE, null))
                    adapter.addItem(Item(Item.TYPE_PERKS, null))
                }
            }
        }
    }
}
