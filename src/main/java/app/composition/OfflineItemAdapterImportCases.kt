package app.composition

// Mode 0 of OfflineItemAdapter (the import-a-game screen's list of match compositions), moved out
// unchanged until ImportGameFromSummonerFragment builds: it comes back into OfflineItemAdapter.kt at the
// places named below.
    // imports of the import-a-game mode
import app.encyclopedia.ClickDispatcher
import app.encyclopedia.MultiCaseFunction
import app.images.loadChampionIcon
import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment
import com.dormetec.fenteria.lol_composition.MatchComposition
    // the import-a-game screen's constructor (mode 0)
    /**
     * Composition list: every item must be a MatchComposition, as onBindViewHolder casts them.
     */
    constructor(parent: ImportGameFromSummonerFragment, context: Context) : super() {
        mode = 0
        fragment = parent
        this.context = context
        items = ArrayList<MatchComposition>()
        inflater = LayoutInflater.from(context)
    }
    // onCreateViewHolder, mode 0
            0 -> {
                val view = inflater.inflate(2131558767, parent, false)
                return MatchCompositionViewHolder(view)
            }
    // onBindViewHolder, mode 0
            0 -> {
                val realHolder = holder as MatchCompositionViewHolder
                val composition = items[position] as MatchComposition

                // Rows are recycled, so both visibility flags are set on every bind. An unloaded
                // composition shows only the placeholder.
                if (composition.isLoaded.get()) {
                    realHolder.contentView.visibility = VISIBLE
                    realHolder.placeholderView.visibility = GONE

                    val summonerFragment = fragment as ImportGameFromSummonerFragment
                    // Each team list must fit the holder's icon and name arrays, which are indexed
                    // by the same position.
                    for ((index, championId) in composition.team1ChampionIds.withIndex()) {
                        val champion = summonerFragment.championLibrary.findChampion(championId)
                        loadChampionIcon(realHolder.team1Icons[index], champion, MultiCaseFunction(8))
                        // An unknown champion id still fills its name slot, with fixed fallback
                        // text.
                        realHolder.team1Names[index].text = champion?.name ?: context.getString(2132018516)
                    }
                    for ((index, championId) in composition.team2ChampionIds.withIndex()) {
                        val champion = summonerFragment.championLibrary.findChampion(championId)
                        loadChampionIcon(realHolder.team2Icons[index], champion, MultiCaseFunction(9))
                        realHolder.team2Names[index].text = champion?.name ?: context.getString(2132018516)
                    }

                    // A composition without a match id gets fixed text instead of a relative time.
                    if (composition.matchId == null) {
                        realHolder.timeText.setText(2132017392)
                    } else {
                        // The time is relative to now with no minimum resolution, and spans of a
                        // week or more show a numeric date.
                        realHolder.timeText.text = DateUtils.getRelativeTimeSpanString(
                            composition.timestamp,
                            System.currentTimeMillis(),
                            0L,
                            DateUtils.FORMAT_NUMERIC_DATE
                        )
                    }
                    realHolder.itemView.setOnClickListener(ClickDispatcher(summonerFragment, 10, composition))
                    // Returning here skips the placeholder lines below.
                    return
                }
                realHolder.contentView.visibility = GONE
                realHolder.placeholderView.visibility = VISIBLE
            }
