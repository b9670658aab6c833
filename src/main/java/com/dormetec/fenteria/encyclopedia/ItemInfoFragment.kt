/*
 * Shows the encyclopedia page for one item, chosen by the integer "arg_id" argument. onViewCreated
 * reads the id, fetches the shared library from AppServices and asks it to load if needed. Only
 * when that callback runs does finishLoading look up the item, build the adapter and champion
 * grid, and tell the view model which item to select. The view model's state then flows through
 * the lambda given to showChampionGrid, which rebuilds the rows on each change. addRecipeViews
 * needs inflater and itemLibrary, which are both set in onViewCreated, so it must not run before
 * that.
 */
package com.dormetec.fenteria.encyclopedia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.ui2.BaseBindingFragment2
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.GridAutofitLayoutManager
import com.dormetec.fenteria.view.RecipeTree
import app.ui.binding.FrameRecyclerBinding
import common.loadImage
import app.encyclopedia.ChampionItemHolder
import app.encyclopedia.ChampionItemStat
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.ValueResult
import app.encyclopedia.ItemLinkClickListener
import app.items.ItemDatabase
import app.items.ItemInfo
import reporting.ErrorReporter
import services.AppServices

class ItemInfoFragment : BaseBindingFragment2<FrameRecyclerBinding>() {
    /**
     * Set in onViewCreated from the fragment's context; addRecipeViews uses it, so calling that
     * method earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var inflater: LayoutInflater

    /**
     * Stays null if the library has no item with itemId; the adapter is still built with the null.
     */
    var selectedItem: ItemInfo? = null

    private var layoutManager: GridAutofitLayoutManager? = null
    @JvmField internal var adapter: ItemInfoAdapter? = null
    /**
     * Holds 0 until onViewCreated reads it from the arguments.
     */
    private var itemId: Int = 0

    lateinit var itemLibrary: ItemDatabase
    lateinit var championLibrary: ChampionRepository
    val viewModel: ChampionItemHolder by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must be set here, because every later requireBinding call depends on it.
        setBinding(FrameRecyclerBinding.inflate(inflater, container, false))
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inflater = LayoutInflater.from(context)

        // requireArguments throws if the fragment has no arguments, and getInt gives 0 when the
        // key is absent.
        itemId = requireArguments().getInt("arg_id")

        // record the shown item id for error reports
        ErrorReporter.getInstance().setCustomKey("item_id", itemId.toString())

        val b = AppServices.getLibrary()
        itemLibrary = b.itemLibrary
        championLibrary = b.championLibrary

        // The callback can arrive after the view is gone, which is why finishLoading checks first.
        b.loadAllIfNeeded(false) { finishLoading() }
    }

    // Shows the item's page: its header, then the champions that build it as they load.
    private fun finishLoading() {
        // Skips the work if the fragment was detached or its view destroyed while loading, since
        // requireContext and requireBinding would throw.
        if (!isAdded || view == null) return
        val context = requireContext()
        selectedItem = itemLibrary.getItem(itemId)
        val adapter = ItemInfoAdapter(this, context, selectedItem)
        this.adapter = adapter
        // Each state from viewModel.state is mapped: loading is true only for LoadingState, error
        // only comes from ErrorState, and entries only come from ValueResult.
        layoutManager = showChampionGrid(requireBinding().recyclerView, adapter, R.layout.item_champ, viewModel.state) { result ->
            loading = result is LoadingState
            error = (result as? ErrorState)?.error
            @Suppress("UNCHECKED_CAST")
            entries = ((result as? ValueResult)?.value as? List<ChampionItemStat>) ?: emptyList()
            rebuildRows()
        }
        // Passes a null id when the item was not found.
        viewModel.selectItem(selectedItem?.id, false)
    }

    // adds a row for the item, then recursively one for each of its components
    fun addRecipeViews(tree: RecipeTree, item: ItemInfo, level: Int) {
        val v = inflater.inflate(R.layout.cell_recipe, tree, false)
        val imgItem = v.findViewById<ImageView>(R.id.img_item)
        val txtItemName = v.findViewById<TextView>(R.id.txt_item_name)
        val txtItemPrice = v.findViewById<TextView>(R.id.txt_item_price)

        // Only the root row gets the default button background, which sets it apart from its
        // components.
        if (level == 0) {
            imgItem.setBackgroundResource(R.drawable.bg_button_default)
        }

        imgItem.loadImage(item)
        txtItemName.text = item.getNameText(tree.context)
        txtItemPrice.text = getString(R.string.total_and_base_gold, item.totalGold, item.baseGold)
        v.setOnClickListener(
            ItemLinkClickListener(
                this,
                item,
                0
            )
        )
        // The tag stores the row's depth, for example 2 for a component of a component, so the
        // tree can tell the levels apart.
        v.tag = level
        tree.addView(v)

        // Component ids that the library does not know are skipped, along with their whole
        // subtree.
        for (componentId in item.recipeB) {
            val subitem = itemLibrary.getItem(componentId) ?: continue
            this.addRecipeViews(tree, subitem, level + 1)
        }
    }
}
