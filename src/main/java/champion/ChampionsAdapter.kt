package champion

import app.champion.ActionDispatcher
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ChampionMasteriesDiffCallback
import app.callbacks.ClickDispatcher
import app.callbacks.ComparatorDispatch
import app.champions.ChampionInfo2
import com.dormetec.fenteria.R
import app.functions.OneArgFunction
import app.functions.TwoArgFunction
import listeners.LongClickHandler
import services.AppServices
import fragments.FragmentShower
import util.assertMainThread

/**
 * itemsById holds every champion by id, and champions is the filtered, sorted list the
 * RecyclerView shows.
 */
open class ChampionsAdapter(
    private val context: Context,
    var fm: FragmentManager?,
    transId: String,
    lcs: TwoArgFunction,
    champions: List<ChampionInfo2>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val favorites = AppServices.get().favorites

    val itemsById = mutableMapOf<Int, ChampionData>()
    var filters = listOf<ChampionFilter>()
    var itemLayoutRes = R.layout.layout_icon_text

    private var champions: List<ChampionData> = listOf()
    var changeListener: OneArgFunction? = null
    var selectionListener = lcs
    var columns = 1

    var padding: Int = 0
    val transNamePrefix = "${transId}_"
    private val longClickListener = LongClickHandler(this)

    init {
        for (champ in champions) {
            itemsById[champ.id] = ChampionData(champ, null)
        }

        // Must run on the main thread, since updateItems dispatches diff updates to the
        // RecyclerView.
        assertMainThread()
        updateItems()
    }

    fun updateItems() {
        val test = itemsById.map { it.value }.toMutableList()

        // An item stays only if every filter matches it. An empty filters list keeps all items.
        for (filter in filters) {
            test.retainAll { filter.matches(it) }
        }

        val newList = test.sortedWith(ComparatorDispatch(ActionDispatcher(this)))

        // The diff is computed against the old list before champions is replaced, so dispatched
        // updates match what is currently shown.
        val diffUtil = DiffUtil.calculateDiff(ChampionMasteriesDiffCallback(champions, newList))
        champions = newList
        diffUtil.dispatchUpdatesTo(this)
        // Receives the visible count after filtering, for example 0 when nothing matches.
        changeListener?.apply2(champions.size)
    }

    fun setChampions(list: List<ChampionInfo2>) {
        assertMainThread()
        for (champ in list) {
            // Replaces info but keeps stats already stored for that id. Ids missing from list
            // remain unchanged.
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
        val transitionName = "${transNamePrefix}shared_image_${ci.id}"

        ViewCompat.setTransitionName(championViewHolder.image, transitionName)
        val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.cv_champion_glow_padding)
        // Kind 0 sizes the image request to the glow padding dimension on both axes.
        val load = ChampionLoadAction(dimensionPixelSize, 0)

        FragmentShower.loadChampionImage(championViewHolder.image, ci, load)
        championViewHolder.name.text = ci.name

        championViewHolder.view.tag = ci.id
        // Favorite and free state are set on every bind, so recycled holders never keep a previous
        // champion's flags.
        championViewHolder.image.setFavorite(favorites.isFavorite(ci.id))
        championViewHolder.image.setFree(ci.isFree)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(itemLayoutRes, parent, false)
        val championViewHolder = ChampionViewHolder(view)
        // Listeners are attached once per holder here, not on each bind.
        championViewHolder.view.setOnClickListener(ClickDispatcher(this, championViewHolder))
        championViewHolder.view.setOnLongClickListener(longClickListener)
        return championViewHolder
    }
}
