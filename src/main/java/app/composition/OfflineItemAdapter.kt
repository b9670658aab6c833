/*
 * Feeds a RecyclerView from one of two host fragments, and the constructor that runs decides which
 * one. One lists match compositions to import; the other lists offline download rows. In download
 * mode, refreshItems rebuilds the row list from the stored download quality setting and diffs it
 * against the old list. onBindViewHolder then reads each row's state from the host's viewModel to
 * choose which panel is visible. In match mode every row shares one view type and is bound from
 * the MatchComposition at its position. Both modes cast items and fragment to the types their mode
 * expects, so a call meant for one mode fails with a ClassCastException in the other.
 */
package app.composition

import android.content.Context
import android.text.format.DateUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.encyclopedia.ClickDispatcher
import app.encyclopedia.MultiCaseFunction
import app.images.loadChampionIcon
import app.settings.AppPreferences
import app.settings.SwitchCheckListener
import app.tft.traits.TraitDiffCallback
import app.ui.EmptyItemViewHolder
import app.ui2.BaseBindingFragment2
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.ValueResult
import app.ui3.describeError
import com.dormetec.fenteria.R
import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment
import com.dormetec.fenteria.lol_composition.MatchComposition
import com.dormetec.fenteria.offline.OfflineDownloadFragment
import offline.FileSizeViewHolder
import offline.ListItem
import offline.OfflineClickListener
import offline.OfflineDownloadHolder
import offline.OfflineSwitchHolder
import offline.ToggleListener

class OfflineItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0 lists match compositions to import, 1 lists offline download items
    val mode: Int
    /**
     * Host fragment, cast back to the concrete type its mode requires before use and handed to the
     * row listeners.
     */
    val fragment: BaseBindingFragment2<*>
    val context: Context
    /**
     * Replaced as a whole rather than mutated, so refreshItems can still diff against the old
     * list. In mode 1 every element must be a ListItem, and in mode 0 a MatchComposition.
     */
    var items: List<Any>
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    val inflater: LayoutInflater

    /**
     * Download mode starts empty, so the list shows no rows until refreshItems runs.
     */
    constructor(parent: OfflineDownloadFragment, context: Context) : super() {
        mode = 1
        fragment = parent
        this.context = context
        items = emptyList()
        inflater = LayoutInflater.from(context)
    }

    /**
     * Import mode starts with an empty mutable list, and getItemViewType then returns the default
     * 0 for every row.
     */
    constructor(parent: ImportGameFromSummonerFragment, context: Context) : super() {
        mode = 0
        fragment = parent
        this.context = context
        items = ArrayList<MatchComposition>()
        inflater = LayoutInflater.from(context)
    }

    /**
     * Delegates unchanged to setSwitch.
     */
    fun setChecked(viewType: Int, checked: Boolean) = setSwitch(viewType, checked)

    /**
     * Requests a rebind of each row whose view type equals viewType. Every item is cast to
     * ListItem, so this works only in mode 1. A true value attaches a payload, and with a
     * non-empty payload the default item animator reuses the same ViewHolder instead of
     * cross-fading in a new one. A false value requests a full change. If no row matches, nothing
     * is notified.
     */
    fun setSwitch(viewType: Int, checked: Boolean) {
        for ((index, item) in items.withIndex()) {
            if ((item as ListItem).viewType == viewType) {
                if (checked) {
                    notifyItemChanged(index, Any())
                } else {
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Rebuilds the download-mode rows. The placeholder (type 0) and the file-size row (type 100)
     * always come first. Then comes either the single switch row (type 1) when the quality
     * preference parses to 2, or the download rows 2, 3 and 4 otherwise. Example: a preference of
     * "2" gives [0, 100, 1], while "0" or an unset key gives [0, 100, 2, 3, 4].
     */
    fun refreshItems() {
        val oldItems = items
        val newItems = ArrayList<ListItem>()
        newItems.add(ListItem(0))
        newItems.add(ListItem(100))
        val parent = fragment as OfflineDownloadFragment
        // The preference is stored as a string and parsed here, so a non-numeric value makes toInt
        // throw NumberFormatException.
        val position = AppPreferences.preferences.getString(parent.getString(R.string.pref_key_download_quality), "0")!!.toInt()

        if (position == 2) {
            newItems.add(ListItem(1))
        } else {
            newItems.add(ListItem(2))
            newItems.add(ListItem(3))
            newItems.add(ListItem(4))

        }

        // The diff must be computed while items still holds the old list and dispatched only after
        // items is replaced. That way RecyclerView's follow-up getItemCount and bind calls see the
        // new rows.
        val diffResult = DiffUtil.calculateDiff(TraitDiffCallback(4, newItems, oldItems))

        items = newItems

        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Only mode 1 has several row layouts. Mode 0 falls back to the base implementation, which
     * returns 0 for every position, so onCreateViewHolder ignores viewType there.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            1 -> (items[position] as ListItem).viewType
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Inflates without attaching to parent, because RecyclerView adds the view itself. Types 2, 3
     * and 4 share OfflineDownloadHolder but use different layouts. Any type other than 0 to 4 or
     * 100 throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val view = inflater.inflate(R.layout.item_match_composition, parent, false)
                return MatchCompositionViewHolder(view)
            }
            else -> {
                return when (viewType) {
                    0 -> {
                        val view = inflater.inflate(R.layout.item_tft_synergy_placeholder, parent, false)
                        EmptyItemViewHolder(view)
                    }
                    1 -> {
                        val view = inflater.inflate(R.layout.item_offline_switch, parent, false)
                        OfflineSwitchHolder(view)
                    }
                    2 -> {
                        val view = inflater.inflate(R.layout.list_item_offline, parent, false)
                        OfflineDownloadHolder(view)
                    }
                    3 -> {
                        val view = inflater.inflate(R.layout.list_item_offline_alt, parent, false)
                        OfflineDownloadHolder(view)
                    }
                    4 -> {
                        val view = inflater.inflate(R.layout.list_item_offline_copy, parent, false)
                        OfflineDownloadHolder(view)
                    }
                    100 -> {
                        val view = inflater.inflate(R.layout.item_offline_filesize, parent, false)
                        // The file-size holder's sizeText and downloadButton are assigned here
                        // after construction, which is what lets onBindViewHolder use them for
                        // type 100 rows.
                        return FileSizeViewHolder(view).apply {
                            sizeText = view.findViewById(R.id.sizeText)
                            downloadButton = view.findViewById(R.id.downloadButton)
                        }
                    }
                    else -> throw RuntimeException("Unsupported view type: $viewType")
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Recycled holders keep their previous visibility, so every branch sets each panel's
     * visibility again on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val realHolder = holder as MatchCompositionViewHolder
                val composition = items[position] as MatchComposition

                // Loaded rows show the champion content. Unloaded rows skip this block and show
                // the placeholder instead.
                if (composition.isLoaded.get()) {
                    realHolder.contentView.visibility = VISIBLE
                    realHolder.placeholderView.visibility = GONE

                    val summonerFragment = fragment as ImportGameFromSummonerFragment
                    // Icons and names are indexed in parallel with the ids, so each team's id list
                    // must not be longer than the holder's icon and name lists. If the library
                    // cannot find a champion id, the icon is still loaded with a null champion and
                    // the not-found text is shown.
                    for ((index, championId) in composition.team1ChampionIds.withIndex()) {
                        val champion = summonerFragment.championLibrary.findChampion(championId)
                        loadChampionIcon(realHolder.team1Icons[index], champion, MultiCaseFunction(8))
                        realHolder.team1Names[index].text = champion?.name ?: context.getString(R.string.champion_not_found)
                    }
                    for ((index, championId) in composition.team2ChampionIds.withIndex()) {
                        val champion = summonerFragment.championLibrary.findChampion(championId)
                        loadChampionIcon(realHolder.team2Icons[index], champion, MultiCaseFunction(9))
                        realHolder.team2Names[index].text = champion?.name ?: context.getString(R.string.champion_not_found)
                    }

                    // A null matchId selects the in-game-now text. Otherwise the timestamp is
                    // shown relative to the current time, with minimum resolution 0 and the
                    // numeric date flag.
                    if (composition.matchId == null) {
                        realHolder.timeText.setText(R.string.in_game_now)
                    } else {
                        realHolder.timeText.text = DateUtils.getRelativeTimeSpanString(
                            composition.timestamp,
                            System.currentTimeMillis(),
                            0L,
                            DateUtils.FORMAT_NUMERIC_DATE
                        )
                    }
                    // The click listener is attached only to loaded rows. The return then skips
                    // the placeholder lines below.
                    realHolder.itemView.setOnClickListener(ClickDispatcher(summonerFragment, 10, composition))
                    return
                }
                realHolder.contentView.visibility = GONE
                realHolder.placeholderView.visibility = VISIBLE
            }
            else -> {
                val parent = fragment as OfflineDownloadFragment
                // Rows 2, 3 and 4 use the same four-panel layout, each driven by a different
                // viewModel state. Exactly one panel is made visible: tertiaryView for a
                // ValueResult, primaryView for an EmptyResult, secondaryView for a LoadingState
                // and quaternaryView for an ErrorState. Type 0 binds nothing.
                when ((items[position] as ListItem).viewType) {
                    1 -> {
                        val realHolder = holder as OfflineSwitchHolder

                        // This bind only attaches a new listener and does not set the switch's
                        // checked state.
                        val listener = SwitchCheckListener(realHolder, parent, this, 1)
                        realHolder.offlineSwitch.setOnCheckedChangeListener(listener)
                    }
                    2 -> {
                        val realHolder = holder as OfflineDownloadHolder

                        // If the state matches none of the four branches, nothing changes and the
                        // row keeps the panels from its last bind.
                        when (val state = parent.viewModel.primaryState.value) {
                            is ValueResult -> {
                                realHolder.primaryView.visibility = GONE
                                realHolder.secondaryView.visibility = GONE
                                realHolder.tertiaryView.visibility = VISIBLE
                                realHolder.quaternaryView.visibility = GONE
                            }
                            is EmptyResult -> {
                                // Each row passes its own codes to the listeners. Row 2 uses 2 and
                                // 3 plus toggle 1, row 3 uses 4 and 5 plus toggle 2, and row 4
                                // uses 6 and 1 plus toggle 0.
                                realHolder.primaryView.setOnClickListener(OfflineClickListener(parent, 2))
                                realHolder.primaryView.visibility = VISIBLE
                                realHolder.secondaryView.visibility = GONE
                                realHolder.tertiaryView.visibility = GONE
                                realHolder.quaternaryView.visibility = GONE
                            }
                            is LoadingState -> {
                                // A maxProgress of 0 clears the progress text instead of
                                // formatting it. Otherwise, for example, progress 3 of max 10
                                // fills pull_progress_text with 3 and 10.
                                val max = state.maxProgress
                                if (max == 0) {
                                    realHolder.secondaryText.text = ""
                                } else {
                                    realHolder.secondaryText.text = parent.getString(R.string.pull_progress_text, state.progress, state.maxProgress)
                                }

                                realHolder.primaryText.text = state.statusDesc
                                realHolder.primaryButton.setOnClickListener(ToggleListener(parent, this, 1))

                                realHolder.primaryView.visibility = GONE
                                realHolder.secondaryView.visibility = VISIBLE
                                realHolder.tertiaryView.visibility = GONE
                                realHolder.quaternaryView.visibility = GONE
                            }
                            is ErrorState -> {
                                // The error message is built by describeError using the adapter's
                                // context.
                                realHolder.tertiaryText.text = describeError(context, state.error)
                                realHolder.secondaryButton.setOnClickListener(OfflineClickListener(parent, 3))

                                realHolder.primaryView.visibility = GONE
                                realHolder.secondaryView.visibility = GONE
                                realHolder.tertiaryView.visibility = GONE
                                realHolder.quaternaryView.visibility = VISIBLE
                            }
                        }
                    }
                    3 -> {
                        val realHolder = holder as OfflineDownloadHolder

                        // Same panel mapping as row 2, driven by secondaryState.
                        when (val state = parent.viewModel.secondaryState.value) {
                            is ValueResult -> {
                                realHolder.primaryView.visibility = GONE
                                realHolder.secondaryView.visibility = GONE
                                realHolder.tertiaryView.visibility = VISIBLE
                                realHolder.quaternaryView.visibility = GONE
                            }
                            is EmptyResult -> {
                                realHolder.primaryView.setOnClickListener(OfflineClickListener(parent, 4))
                                realHolder.primaryView.visibility = VISIBLE
                                realHolder.secondaryView.visibility = GONE
                                realHolder.tertiaryView.visibility = GONE
                                realHolder.quaternaryView.visibility = GONE
                            }
                            is LoadingState -> {
                                // Same zero-max rule as row 2.
                                val max = state.maxProgress
                                if (max == 0) {
                                    realHolder.secondaryText.text = ""
                                } else {
                                    realHolder.secondaryText.text = parent.getString(R.string.pull_progress_text, state.progress, state.maxProgress)
                                }

                                realHolder.primaryText.text = state.statusDesc
                                realHolder.primaryButton.setOnClickListener(ToggleListener(parent, this, 2))

                                realHolder.primaryView.visibility = GONE
                                realHolder.secondaryView.visibility = VISIBLE
                                realHolder.tertiaryView.visibility = GONE
                                realHolder.quaternaryView.visibility = GONE
                            }
                            is ErrorState -> {
                                realHolder.tertiaryText.text = describeError(context, state.error)
                                realHolder.secondaryButton.setOnClickListener(OfflineClickListener(parent, 5))

                                realHolder.primaryView.visibility = GONE
                                realHolder.secondaryView.visibility = GONE
                                realHolder.tertiaryView.visibility = GONE
                                realHolder.quaternaryView.visibility = VISIBLE
                            }
                        }
                    }
                    4 -> {
                        val realHolder = holder as OfflineDownloadHolder

                        // Same panel mapping, driven by tertiaryState.
                        when (val state = parent.viewModel.tertiaryState.value) {
                            is ValueResult -> {
                                realHolder.primaryView.visibility = GONE
                                realHolder.secondaryView.visibility = GONE
                                realHolder.tertiaryView.visibility = VISIBLE
                                realHolder.quaternaryView.visibility = GONE
                            }
                            is EmptyResult -> {
                                realHolder.primaryView.setOnClickListener(OfflineClickListener(parent, 6))
                                realHolder.primaryView.visibility = VISIBLE
                                realHolder.secondaryView.visibility = GONE
                                realHolder.tertiaryView.visibility = GONE
                                realHolder.quaternaryView.visibility = GONE
                            }
                            is LoadingState -> {
                                // Same zero-max rule as row 2.
                                val max = state.maxProgress
                                if (max == 0) {
                                    realHolder.secondaryText.text = ""
                                } else {
                                    realHolder.secondaryText.text = parent.getString(R.string.pull_progress_text, state.progress, state.maxProgress)
                                }

                                realHolder.primaryText.text = state.statusDesc
                                realHolder.primaryButton.setOnClickListener(ToggleListener(parent, this, 0))

                                realHolder.primaryView.visibility = GONE
                                realHolder.secondaryView.visibility = VISIBLE
                                realHolder.tertiaryView.visibility = GONE
                                realHolder.quaternaryView.visibility = GONE
                            }
                            is ErrorState -> {
                                realHolder.tertiaryText.text = describeError(context, state.error)
                                realHolder.secondaryButton.setOnClickListener(OfflineClickListener(parent, 1))

                                realHolder.primaryView.visibility = GONE
                                realHolder.secondaryView.visibility = GONE
                                realHolder.tertiaryView.visibility = GONE
                                realHolder.quaternaryView.visibility = VISIBLE
                            }
                        }
                    }
                    100 -> {
                        val realHolder = holder as FileSizeViewHolder

                        // The download button is enabled only while fileSize holds a ValueResult.
                        // Any other state, including null, shows "-" and disables it.
                        val size = parent.viewModel.fileSize.value

                        when (size) {
                            is ValueResult -> {
                                // The value is cast to Long, so a ValueResult holding any other
                                // type throws here. Formatter turns the byte count into a
                                // locale-aware size string.
                                realHolder.sizeText.text = Formatter.formatFileSize(context, size.value as Long)
                                realHolder.downloadButton.isEnabled = true
                            }
                            else -> {
                                realHolder.sizeText.text = "-"
                                realHolder.downloadButton.isEnabled = false
                            }
                        }
                        // The listener is attached in both cases, but a disabled button does not
                        // deliver clicks.
                        realHolder.downloadButton.setOnClickListener(OfflineClickListener(parent, 0))
                    }
                }
            }
        }
    }
}
