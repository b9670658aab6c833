/*
 * Backs the champions grid. It keeps every known champion in a map keyed by id and derives the
 * shown rows from that map. updateItems applies every filter, sorts by the mode held in columns,
 * diffs against the previous rows and then reports the new count to changeListener. setChampions
 * merges fresh info into the map and rebuilds the rows, and both the constructor and setChampions
 * assert that they run on the main thread. Each bound row carries its champion id as a view tag,
 * and clicks pass the image and that id to selectionListener.
 */
package champion

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.champions.ChampionInfo2
import com.dormetec.fenteria.R
import app.functions.OneArgFunction
import app.functions.TwoArgFunction
import app.ui3.UiUtils
import listeners.LongClickHandler
import com.dormetec.fenteria.library.LibraryManager
import compat.BundleUtils.assertMainThread

open class ChampionsAdapter(
    private val context: Context,
    var fm: FragmentManager?,
    transId: String,
    lcs: TwoArgFunction,
    champions: List<ChampionInfo2>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    val favorites = LibraryManager.instance!!.favouritesManager

    /**
     * Holds every known champion, unfiltered. A repeated id replaces the earlier entry, and the
     * shown rows are always rebuilt from this map.
     */
    val itemsById = mutableMapOf<Int, ChampionData>()
    /**
     * Each filter narrows the list in turn, so a row must match all of them; with an empty list
     * every champion is shown.
     */
    var filters = listOf<ChampionFilter>()
    var itemLayoutRes = R.layout.layout_icon_text

    private var champions: List<ChampionData> = listOf()
    /** The rows shown (filtered and sorted), as subclasses read them. */
    val items: List<ChampionData> get() = champions
    var changeListener: OneArgFunction? = null
    var selectionListener = lcs
    var columns = 1

    var padding: Int = 0
    val transNamePrefix = "${transId}_"
    private val longClickListener = LongClickHandler(this)

    init {
        for (champ in champions) {
            // Stats start as null here and are kept across later setChampions calls.
            itemsById[champ.id] = ChampionData(champ, null)
        }

        assertMainThread()
        updateItems()
    }

    fun updateItems() {
        // Copies the values, so filtering never removes entries from itemsById.
        val test = itemsById.map { it.value }.toMutableList()

        for (filter in filters) {
            test.retainAll { filter.matches(it) }
        }

        // columns is the sort: 1 by name, 2 favourites first, 3 free champions first (then by name).
        val byName = compareBy<ChampionData> { it.info.name }
        val newList = test.sortedWith(when (columns) {
            2 -> compareByDescending<ChampionData> { favorites.isFavorite(it.info.id) }.then(byName)
            3 -> compareByDescending<ChampionData> { it.info.free }.then(byName)
            else -> byName
        })

        val oldList = champions
        val diffUtil = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size
            override fun getNewListSize() = newList.size
            override fun areItemsTheSame(o: Int, n: Int) = oldList[o].info.id == newList[n].info.id
            // Contents never count as the same, so every row that stays is rebound and picks up
            // favourite and free changes.
            override fun areContentsTheSame(o: Int, n: Int) = false
        })
        champions = newList
        diffUtil.dispatchUpdatesTo(this)
        // For example, the listener gets 0 when the filters match no champion.
        changeListener?.apply2(champions.size)
    }

    fun setChampions(list: List<ChampionInfo2>) {
        assertMainThread()
        for (champ in list) {
            // Keeps the stats already known for that id; a new id gets null stats.
            itemsById[champ.id] = itemsById[champ.id].let { ChampionData(champ, it?.stats) }
        }

        updateItems()
    }

    final override fun getItemCount() = champions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val championViewHolder = holder as ChampionViewHolder
        val curChamp = champions[position]

        championViewHolder.itemView.setPadding(padding, padding, padding, padding)

        val ci = curChamp.info
        // The prefix keeps names distinct between adapters built with different transId values;
        // for example, transId "a" and id 7 give "a_shared_image_7".
        val transitionName = "${transNamePrefix}shared_image_${ci.id}"

        ViewCompat.setTransitionName(championViewHolder.image, transitionName)
        val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.cv_champion_glow_padding)
        val load = ChampionLoadAction(dimensionPixelSize, 0)

        UiUtils.loadImage(championViewHolder.image, ci, load)
        championViewHolder.name.text = ci.name

        // The click listener set in onCreateViewHolder reads this tag back as the champion id.
        championViewHolder.view.tag = ci.id
        championViewHolder.image.isFavorite = favorites.isFavorite(ci.id)
        championViewHolder.image.setFree(ci.isFree)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(itemLayoutRes, parent, false)
        val championViewHolder = ChampionViewHolder(view)
        // The id is read from the tag at click time because the holder is reused for different
        // rows.
        championViewHolder.view.setOnClickListener { v -> selectionListener.combine(championViewHolder.image, v.tag as Int) }
        championViewHolder.view.setOnLongClickListener(longClickListener)
        return championViewHolder
    }
}
