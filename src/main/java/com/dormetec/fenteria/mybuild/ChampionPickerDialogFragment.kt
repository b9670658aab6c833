package com.dormetec.fenteria.mybuild

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.champions.ChampionInfo2
import app.ui2.BaseBindingFragment
import databinding.ChampionPickerBinding
import app.ui3.UiUtils
import services.AppServices

/**
 * Picks the champion of a new build (opened by the list of all builds, ClickHandler kind 1). The
 * picked id goes back as "champion_id" under "ChampionPickerDialogFragment_req_key"
 * (ResultListenerHandler kind 1), which AllBuildsCallback turns into the build editor.
 */
class ChampionPickerDialogFragment : BaseBindingFragment<ChampionPickerBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(ChampionPickerBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppServices.libraryManager().loadAllIfNeeded(false, FragmentCallbackDispatcher(3, this))
    }

    /** One square icon per champion; a tap hands (icon, champion id) to onPick. */
    class ChampionAdapter(
        private val champions: List<ChampionInfo2>,
        private val onPick: (Any?, Any?) -> Any?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var shown = champions

        fun filter(text: String) {
            shown = if (text.isBlank()) champions else champions.filter { it.matchesSearch(text.trim()) }
            notifyDataSetChanged()
        }

        override fun getItemCount() = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = iconHolder(parent, 56)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val champion = shown[position]
            val image = holder.itemView as ImageView
            image.contentDescription = champion.name
            UiUtils.loadImageDefault(image, champion)
            image.setOnClickListener { onPick(image, champion.id) }
        }
    }

    companion object {
        /** Runs once the static data is loaded: the champion grid and its search. */
        @JvmStatic
        fun beginSearchTagSelection(fragment: ChampionPickerDialogFragment) {
            if (!fragment.isAdded || !fragment.hasBinding) return
            val b = fragment.binding
            val champions = AppServices.libraryManager().championLibrary.getChampions().sortedBy { it.name }
            val adapter = ChampionAdapter(champions, ResultListenerHandler(fragment, 1)::combine)
            b.recyclerView.layoutManager = GridLayoutManager(fragment.requireContext(), 5)
            b.recyclerView.adapter = adapter
            b.searchEditText.doAfterTextChanged { adapter.filter(it?.toString().orEmpty()) }
        }
    }
}

/** A holder of one square icon [dp] wide, as the champion and item pickers' grids show them. */
internal fun iconHolder(parent: ViewGroup, dp: Int): RecyclerView.ViewHolder {
    val size = (dp * parent.resources.displayMetrics.density).toInt()
    val image = ImageView(parent.context)
    image.layoutParams = RecyclerView.LayoutParams(size, size)
    return object : RecyclerView.ViewHolder(image) {}
}
