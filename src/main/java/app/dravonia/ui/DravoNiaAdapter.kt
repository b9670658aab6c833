/*
 * Shows one champion's matches in a RecyclerView as three kinds of row: match cards, a load-more
 * button and an empty row. Each row's layout id doubles as its view type, so onCreateViewHolder
 * inflates straight from the type. For a match row, onBindViewHolder applies the collapsed or
 * expanded constraint set and fills the summary through bindMatchRow. Only when the row is
 * expanded does it also fill the detail area through bindDetailRow. The champion, item and spell
 * libraries all come from the fragment. Three listeners kept as fields are shared by every row
 * that gets bound.
 */
package app.dravonia.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.composition.ActionClickListener
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardInputBinding
import app.build.ui.BuildLayoutBuilder
import app.build.ui.SellItem
import androidx.core.content.ContextCompat
import app.infographic.ViewHolderBinder
import app.encyclopedia.ClickDispatcher
import app.views.ImageViewFactory
import fragments.FragmentShower
import coil.Coil
import coil.request.ImageRequest
import app.ui3.DensityUtils
import app.settings.ViewClickListener
import androidx.appcompat.content.res.AppCompatResources
import app.support.ViewFinder
import app.ui3.SpanFormatter
import app.ui3.populateImageGrid
import app.util3.AppUtils
import app.util3.MathUtils
import app.ui.EmptyItemViewHolder
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.one_tricks.DravoNiaFragment
import com.dormetec.fenteria.scrape.build.RoleUtils
import com.dormetec.fenteria.summonerlookup.enums.EventType
import app.util2.CommonUtils
import app.common.ExpandPayload
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import kotlin.math.min

/**
 * The fragment supplies the libraries, strings, activity and child fragment manager that every
 * bind reads from.
 */
class DravoNiaAdapter(
    val fragment: DravoNiaFragment,
    private val context: Context,
    val championId: Int,
) : RecyclerView.Adapter<ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Rows in display order. It is a plain property, so assigning it notifies nothing, and whoever
     * replaces it must call a notify method, as selectPosition does.
     */
    var items: List<ListItem> = emptyList()
    /**
     * Default padding counted once for each side. bindDetailRow subtracts it from the row width
     * before working out how many item icons fit.
     */
    private val horizontalPadding = context.resources.getDimensionPixelOffset(R.dimen.champions_padding_default) * 2

    private val detailsListener = EncyclopediaItemClickListener(fragment)
    private val perkListener = ViewHolderBinder(fragment, 20)
    private val expandListener = ActionClickListener(fragment, 3)

    /**
     * The when has no else branch, so it compiles only while these three cases cover every
     * ListItem. A new row kind must be added here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is OneTrickMatchItem -> R.layout.layout_one_tricks_match
            is ButtonRow -> R.layout.layout_generic_button
            EmptyRow -> R.layout.item_one_tricks_empty
        }
    }

    /**
     * Every view is set in both branches of each check because holders are recycled, so nothing
     * from a previous match can stay visible. Spell and item icons get click listeners only when
     * isExpanded.
     */
    fun bindMatchRow(
        holder: OneTrickMatchViewHolder,
        item: OneTrickMatchItem,
        isExpanded: Boolean,
    ) {
        val dim4 = context.resources.getDimensionPixelOffset(R.dimen.text_margin)

        val match = item.match
        val p = match.myParticipant

        holder.nameText.text = item.title

        val pRanked = item.playerRankedInfo
        // Null when there is no ranked info or it carries no tier, which leaves the name without
        // an icon.
        val tierIcon: Drawable? = pRanked?.tier?.let { tier ->
            AppCompatResources.getDrawable(context, CommonUtils.getTierIcon(tier))
        }

        if (tierIcon != null) {
            val iconSize = DensityUtils.dpToPx(32f)

            // setCompoundDrawablesRelative uses the drawable's bounds as they are, so the 32dp
            // bounds must be set first or the icon draws at zero size.
            tierIcon.setBounds(
                0,
                0,
                iconSize.toInt(),
                iconSize.toInt(),
            )
            holder.nameText.setCompoundDrawablesRelative(tierIcon, null, null, null)
            holder.nameText.compoundDrawablePadding = dim4
        } else {
            holder.nameText.setCompoundDrawablesRelative(null, null, null, null)
        }

        // A missing patch leaves the level text empty.
        val patchText = item.patchShort?.let {
            fragment.getString(R.string.patch, it)
        } ?: ""
        holder.levelText.text = patchText

        val player = p?.let { match.getPlayer(it.participantId) }
        // With no participant, or no player for that participant id, the name falls back to the
        // unranked_teamup string.
        val name = player?.summonerName ?: fragment.getString(R.string.unranked_teamup)

        holder.kdaText.text = name
        val pos = p?.teamPosition

        if (pos != null) {
            val roleInfo = RoleUtils.fromPosition(pos)
            val icon = ContextCompat.getDrawable(context, roleInfo.drawableRes)
            if (icon != null) {
                val size = DensityUtils.dpToPx(20f).toInt()

                icon.setBounds(0, 0, size, size)
                holder.kdaText.setCompoundDrawablesRelative(null, null, icon, null)
                holder.kdaText.compoundDrawablePadding = dim4
            } else {
                holder.kdaText.setCompoundDrawablesRelative(null, null, null, null)
            }
        } else {
            holder.kdaText.setCompoundDrawablesRelative(null, null, null, null)
        }

        // In the collapsed card only the pill background shows the result. bindDetailRow writes
        // the outcome text when the row is expanded.
        holder.durationText.text = ""

        val now = System.currentTimeMillis()
        // Taking the smaller of now and gameCreation keeps a creation time ahead of the clock from
        // reading as a future span.
        val updated = MathUtils.min(now, match.gameCreation)

        // With a minimum resolution of 0, spans under a minute are given in seconds.
        // FORMAT_ABBREV_MONTH only matters once the span is long enough to be shown as a date.
        val timeAgo = DateUtils.getRelativeTimeSpanString(
            updated,
            now,
            0L,
            DateUtils.FORMAT_ABBREV_MONTH
        )

        holder.dateText.text = timeAgo

        // Missing stats count as a loss, so the pill is red rather than absent.
        val win = p?.stats?.win ?: false

        holder.durationText.setBackgroundResource(if (win) R.drawable.win_pill else R.drawable.loss_pill)

        val champ = fragment.championLibrary.getChampionById(match.championId)
        val icon = holder.championIcon
        val trinketIcon = holder.trinketIcon

        // An unknown champion gets the placeholder image, and its listener is cleared so a
        // recycled holder cannot open an earlier match.
        if (champ != null) {
            FragmentShower.loadIcon(
                icon,
                champ
            )
            trinketIcon.setOnClickListener(
                MatchClickListener(match, fragment, 1)
            )
        } else {
            Coil.imageLoader(icon.context).enqueue(ImageRequest.Builder(icon.context).apply {
                data(R.drawable.placeholder)
                target(icon)
            }.build())
            trinketIcon.setOnClickListener(null)
        }
        // setOnClickListener makes a view clickable again, so this line must come after it to keep
        // the trinket inert on collapsed rows.
        trinketIcon.isClickable = isExpanded

        // Missing stats show as 0/0/0.
        val kills = p?.stats?.kills ?: 0
        val deaths = p?.stats?.deaths ?: 0
        val assists = p?.stats?.assists ?: 0

        SpanFormatter.appendBoldNumbers(kills, deaths, assists).also {
            holder.resultText.text = it
        }

        val spells = p?.spellIds ?: emptyList()
        // summonerSpellIcons is indexed by spell position, so it needs at least as many icons as
        // there are spells.
        for (i in spells.indices) {
            val spellId = spells[i]
            val spell = fragment.summonerLibrary.getSpellById(spellId)

            val spellImage = holder.summonerSpellIcons[i]

            FragmentShower.loadIcon(spellImage, spell)

            if (isExpanded) {
                spellImage.setOnClickListener(
                    SummonerClickListener(spellId, fragment, 0)
                )
            } else {
                spellImage.isClickable = false
            }
        }

        // This local shadows the adapter's items field for the rest of the method.
        val items = p?.stats?.items ?: emptyList()
        val itemIcons = holder.itemIcons

        // For example, 7 item ids and 6 icons bind 6 icons and clear none, while 3 ids and 6 icons
        // bind 3 and then clear icons 3 to 5.
        val reRow = min(items.size, itemIcons.size)

        for (i in 0 until reRow) {
            val itemId = items[i]
            val itemView = itemIcons[i]

            // An id of 0 is treated as an empty slot and shown blank and unclickable.
            if (itemId == 0) {
                AppUtils.loadImage(itemView, R.drawable.empty)
                itemView.isClickable = false
                continue
            }

            val item = fragment.itemLibrary.getItemById(itemId)

            FragmentShower.loadIcon(itemView, item)

            if (isExpanded) {
                itemView.setOnClickListener(
                    SummonerClickListener(itemId, fragment, 1)
                )
            } else {
                itemView.isClickable = false
            }
        }

        // Clear the icons left over without an item
        if (reRow < itemIcons.size) {
            for (i in reRow until itemIcons.size) {
                AppUtils.loadImage(itemIcons[i], R.drawable.empty)
                itemIcons[i].isClickable = false
            }
        }
    }

    /**
     * Fills the expanded part of a card: the first event group, the item timeline, the champion,
     * outcome and duration, skill order, runes and menu actions. onBindViewHolder calls it only
     * for expanded rows, after bindMatchRow.
     */
    fun bindDetailRow(holder: OneTrickMatchViewHolder, item: OneTrickMatchItem) {
        val match = item.match
        val timeline = match.timeline
        timeline?.buildCaches()

        val p = match.myParticipantId
        val events = if (p == null) {
            emptyList()
        } else {
            // Events arrive grouped, as a list of lists. A null participant id or null result
            // gives no groups.
            match.getItemEvents(p) ?: emptyList<List<MatchDetail.Event>>()
        }

        val itemLibrary = fragment.itemLibrary
        // Only the first group goes into the top grid, with 40dp cells and 4dp spacing. Null ids
        // become 0, and an empty event list gives an empty grid.
        val firstSolds = events.firstOrNull()?.map { it.itemId ?: 0 } ?: emptyList<Int>()
        populateImageGrid(
            context,
            itemLibrary,
            holder.detailContainer,
            firstSolds,
            fragment.childFragmentManager,
            DensityUtils.dpToPx(40f).toInt(),
            DensityUtils.dpToPx(4f).toInt()
        )

        // Sold events are wrapped in SellItem so they differ from purchases. Other events pass
        // their item id through as is.
        val data = events.map {
            it.map { event ->
                when (event.type) {
                    EventType.ITEM_SOLD -> SellItem(event.itemId ?: 0)
                    else -> event.itemId
                }
            }
        }.toMutableList()

        // The divider's width stands for the width available to the item row.
        var w = holder.itemsDivider.width

        // Not laid out yet: measure the row against the screen width
        if (w == 0) {
            val screenWidth = DensityUtils.getScreenWidth(fragment.requireContext())
            // The cast needs the row's layout params to be MarginLayoutParams. Measuring at the
            // screen width minus the row margins, with the height left free, gives the divider a
            // width before the first layout pass.
            val itemLp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            val widthSpec = View.MeasureSpec.makeMeasureSpec(
                screenWidth - itemLp.leftMargin - itemLp.rightMargin,
                View.MeasureSpec.EXACTLY
            )

            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            holder.itemView.measure(widthSpec, heightSpec)
            w = holder.itemsDivider.measuredWidth
        }

        val horizontal = w - horizontalPadding
        // For example, w 1080, padding 64 and 36dp equal to 108px give horizontal 1016, maxItems 9
        // and itemSize 1016 / 9 = 112px. A row narrower than 36dp gives 0 items, and the 40dp
        // fallback avoids dividing by zero.
        val maxItems = (horizontal / DensityUtils.dpToPx(36f)).toInt()
        val itemSize = if (maxItems == 0) DensityUtils.dpToPx(40f).toInt() else horizontal / maxItems

        // This builder local shadows the adapter's inflater field.
        val inflater = ImageViewFactory.newBuilder(context, fragment.itemLibrary)

        inflater.parent = holder.summaryContainer
        inflater.items = data
        inflater.selectionHandler = detailsListener
        inflater.itemSize = itemSize

        // rebuild runs after parent, items, handler and size are all set.
        inflater.rebuild()

        val champ = fragment.championLibrary.getChampionById(match.champion)
        val icon = holder.expandedChampionIcon

        FragmentShower.loadIcon(icon, champ)
        icon.setOnClickListener(
            MatchClickListener(match, fragment, 0)
        )

        val player0 = match.myParticipant
        val win = player0?.stats?.win ?: false

        val outcome = if (win) {
            fragment.getString(R.string.esm_victory)
        } else {
            fragment.getString(R.string.esm_defeat)
        }

        // This overwrites the empty text that bindMatchRow left, and sets the pill again from the
        // same win flag.
        holder.durationText.text = outcome
        val win2 = match.myParticipant?.stats?.win ?: false
        holder.durationText.setBackgroundResource(if (win2) R.drawable.win_pill else R.drawable.loss_pill)

        val duration = match.gameDuration
        // The duration is read as seconds, so for example 1865 gives 31 minutes and 5 seconds.
        val min = duration / 60
        val sec = duration % 60
        val str = context.getString(
            R.string.match_duration_format,
            min,
            sec
        )
        holder.timeAgoText.text = str

        val skillSequence = holder.skillSequence

        // With no participant id the skill sequence is cleared rather than left from a recycled
        // row.
        if (p == null) {
            skillSequence.setSkillSequence(null)
        } else {
            skillSequence.setSkillSequence(match.getSkillSequence(p))
        }

        val perks = holder.perksView
        perks.setOnPerkClickListener(perkListener)
        perks.setPerkBuild(match.myParticipant?.getPerks()?.toList())

        // One callback serves both the divider click and the popup menu on the expanded content.
        val callback = OneTrickBuildMenuCallback(fragment, this, match)
        holder.detailsDivider.setOnClickListener(
            ClickDispatcher(fragment, 17, callback)
        )

        BuildPopupMenuHelper.bindMenuClick(
            fragment.activity!!,
            holder.expandedContent,
            callback
        )

        holder.buildDivider.apply {
            // The match travels in the view's tag, which lets the single shared expandListener get
            // it from the clicked view.
            tag = match
            setOnClickListener(expandListener)
        }
    }

    /** The load-more button at [position] gives way while the next page loads. */
    fun selectPosition(position: Int) {
        // Out-of-range positions and rows that are not buttons are ignored.
        if (items.getOrNull(position) !is ButtonRow) return
        // A new list is built, then exactly one removal is notified, so the list and
        // RecyclerView's view of it stay the same size.
        items = items.filterIndexed { i, _ -> i != position }
        notifyItemRemoved(position)
    }

    override fun getItemCount() = items.size

    /**
     * viewType is always one of the layout ids returned by getItemViewType, and any other value
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            R.layout.layout_one_tricks_match -> OneTrickMatchViewHolder(
                inflater.inflate(
                    viewType,
                    parent,
                    false
                )
            )

            R.layout.layout_generic_button -> {
                val view = inflater.inflate(
                    R.layout.layout_generic_button,
                    parent,
                    false
                )
                // A layout without the one_tricks_button child fails here, at creation, rather
                // than later when the row is bound.
                val button = ViewFinder.findChildViewById(view, R.id.one_tricks_button) as Button?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.one_tricks_button))
                    )
                ButtonViewHolder(
                    CardInputBinding(view as ConstraintLayout, button, 1)
                )
            }

            R.layout.item_one_tricks_empty -> EmptyItemViewHolder(
                inflater.inflate(
                    viewType,
                    parent,
                    false
                )
            )

            else -> throw RuntimeException("Unsupported view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is OneTrickMatchItem -> {
                val viewHolder = holder as OneTrickMatchViewHolder

                val isExpanded = item.isExpanded
                // The expanded set is lazy and is built on first use. One of the two sets is
                // applied on every bind because a recycled holder may last have shown the other
                // state.
                val constraintSet =
                    if (isExpanded) viewHolder.lazyLayout.value else viewHolder.constraintSet
                constraintSet.applyTo(viewHolder.constraintRoot)

                bindMatchRow(viewHolder, item, isExpanded)

                if (isExpanded) {
                    bindDetailRow(viewHolder, item)
                }

                viewHolder.itemsDivider.setOnClickListener(
                    ClickDispatcher(this, 16, viewHolder)
                )
            }

            is ButtonRow -> {
                val buttonHolder = holder as ButtonViewHolder
                (buttonHolder.binding.button as Button).apply {
                    setOnClickListener(ViewClickListener(this@DravoNiaAdapter, buttonHolder, fragment, 9))
                }
            }

            // The empty row has nothing to bind.
            EmptyRow -> {
            }
        }
    }

    /**
     * The payload contents are never examined; any non-empty payload list takes this lighter path.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any?>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        val item = items[position]
        when (item) {
            is OneTrickMatchItem -> {
                val viewHolder = holder as OneTrickMatchViewHolder
                val isExpanded = item.isExpanded
                // A collapsed match row only has its collapsed constraints reapplied. An expanded
                // row is left exactly as it is.
                if (!isExpanded) viewHolder.constraintSet.applyTo(viewHolder.constraintRoot)
            }

            is ButtonRow -> {
                // Button rows are rebound in full, so they get a fresh click listener.
                onBindViewHolder(holder, position)
            }

            EmptyRow -> {
            }
        }
    }
}
