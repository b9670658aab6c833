/*
 * Shows the item list for the TFT library: each component item as a header with the combined items
 * built from it beneath, or, while searching, a flat list of matching items. loadContent asks
 * LibraryManager to load the TFT library and then runs a TaskRunner, and setUpRecyclerView puts a
 * TftItemsAdapter over tftLibrary.itemsInfo into the list. Search mode is switched through
 * MainActivity by setSearchActive, which hands over textWatcher; each text change goes to the
 * adapter's setFilter, which rebuilds the rows in refreshItems and applies them through DiffUtil.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.library.LibraryManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintRecyclerBinding2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.ReactiveImageView
import base.BackPressHandler
import app.ui3.Refreshable
import app.ui3.UiUtils
import app.support.ViewFinder

class TftItemsFragment : DelayedLoadTabFragment<ConstraintRecyclerBinding2>(),
		BackPressHandler, Refreshable {
	fun setUpRecyclerView() {
		// Without an attached context no adapter is built, and the adapter field stays as it was.
		val context = context ?: return

		// The adapter is also kept in the field so the text watcher can filter it.
		requireBinding().recyclerChampions.adapter = TftItemsAdapter(
			context,
			tftLibrary.itemsInfo
		).also { adapter = it }
		requireBinding().recyclerChampions.setHasFixedSize(true)
		requireBinding().recyclerChampions.layoutManager = LinearLayoutManager(context)
	}

	/**
	 * Read when the fragment is constructed; the !! throws there if LibraryManager.instance is
	 * still null.
	 */
	val tftLibrary = LibraryManager.instance!!.tftLibrary
	/**
	 * Null until setUpRecyclerView runs and again after onDestroyView; the watcher calls it with a
	 * safe call, so text typed then filters nothing.
	 */
	private var adapter: TftItemsAdapter? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		super.onCreateView(inflater, container, savedInstanceState)
		setHasOptionsMenu(true)

		val view = inflater.inflate(R.layout.fragment_tft_items, container, false)
		// Throws with the missing view's resource name instead of building a binding around a null
		// list.
		val recyclerView = ViewFinder.findChildViewById<RecyclerView>(view, R.id.recyclerView)
			?: throw NullPointerException(
				"Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView)
			)
		setBinding(ConstraintRecyclerBinding2(view as ConstraintLayout, recyclerView))
		return requireBinding().root
	}

	override fun refresh() {
		setSearchActive(false)
	}

	/**
	 * The adapter is cleared so it and the context it holds do not outlive the view.
	 */
	override fun onDestroyView() {
		adapter = null

		super.onDestroyView()
	}

	private val textWatcher: TextWatcher = object : TextWatcher {
		override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
		override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
			if (this@TftItemsFragment.isDetached) return
			// Empty text with nothing deleted is ignored, but clearing "bo" gives before = 2 and
			// so resets the filter to the full grouped list.
			if (s.isEmpty() && before == 0) return
			if (!isAdded) return
			// The remaining guards keep filtering and the requireBinding call below off a fragment
			// that is detached, not added or not yet showing content.
			if (!isContentReady) return

			adapter?.setFilter(s.toString())
			requireBinding().recyclerChampions.smoothScrollToPosition(0)
		}

		override fun afterTextChanged(s: Editable) {}
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		val mainActivity: MainActivity = activity as MainActivity

		// The search action is only added outside search mode, so it disappears while searching.
		if (!mainActivity.searchActive) {
			inflater.inflate(R.menu.menu_main_search, menu)
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == R.id.action_search) {
			setSearchActive(true)
			return true
		}

		return false
	}

	override fun onBackPressed(): Boolean {
		return setSearchActive(false)
	}

	/**
	 * Returns what enterSearch or exitSearch returns; onBackPressed passes that on, so back is
	 * consumed only as exitSearch reports.
	 */
	fun setSearchActive(active: Boolean): Boolean {
		val mainActivity: MainActivity = activity as MainActivity

		return if (active) {
			MainActivity.enterSearch(mainActivity, textWatcher)
		} else {
			MainActivity.exitSearch(mainActivity)
		}
	}

	override fun loadContent() {
		LibraryManager.instance!!.loadTftLibraryIfNeeded { TaskRunner(this, 5).invoke() }
	}

	companion object {}

	inner class TftItemsAdapter(
		private val context: Context,
		itemsInfo: ArrayList<TftItemInfo>
	) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
		private val inflater: LayoutInflater = LayoutInflater.from(context)
		private val itemsInfo: ArrayList<TftItemInfo>
		private var filter: String? = null
		private var items: List<Item> = emptyList()
		private val onTftItemClickListener: (Any?) -> Unit

		init {
			// One click handler is built per adapter and shared by the dispatchers of all rows.
			onTftItemClickListener = TftEncyclopediaClickHandler(1, this@TftItemsFragment)
			this.itemsInfo = itemsInfo
			refreshItems()
		}

		fun setFilter(filter: String) {
			this.filter = filter
			refreshItems()
		}

		fun refreshItems() {
			val items: MutableList<Item> = ArrayList()
			// Items without ingredients are components; every other item is grouped under each of its ingredients.
			val componentItems = ArrayList<TftItemInfo>()
			// Components keep itemsInfo order, but each ingredient's set is a HashSet, so combined
			// items under one component come in no fixed order.
			val combinedItems: MutableMap<String, MutableSet<TftItemInfo>> = LinkedHashMap()
			for (item in itemsInfo) {
				if (item.from.isEmpty()) {
					componentItems.add(item)
				} else {
					// An item made of A and B is filed under both; one made of A and A lands once
					// in A's set.
					for (f in item.from) {
						var items2 = combinedItems[f]
						if (items2 == null) {
							items2 = HashSet()
							combinedItems[f] = items2
						}
						items2.add(item)
					}
				}
			}
			val f = filter
			// Without a filter every component is a header followed by all items filed under its
			// key; items whose ingredient keys match no component are never shown.
			if (f == null || f.isEmpty()) {
				for (component in componentItems) {
					items.add(Item.HeaderItem(component.key, component))
					val combinations = combinedItems[component.key] ?: HashSet()
					for (child in combinations) {
						items.add(Item.SubItem(child.key, child, component))
					}
				}
			} else {
				// With a filter the list is flat: components match by name prefix, combined items
				// by name substring, both ignoring case, and a component that fails still lets its
				// children be checked. processedItems keeps each key once: an item from A and B
				// appears under A and is skipped under B.
				val processedItems = HashSet<String>()
				for (component in componentItems) {
					run {
						if (component.name.startsWith(f, true)
							&& processedItems.add(component.key)
						) {
							// A matching component is listed as its own parent.
							items.add(Item.SubItem(component.key, component, component))
						}
					}

					val combinations = combinedItems[component.key] ?: HashSet()
					for (child in combinations) {
						if (!child.name.contains(f, true) || !processedItems.add(child.key)) {
							continue
						}

						items.add(Item.SubItem(child.key, child, component))
					}
				}
			}

			// A row is the same only with the same kind, id and parent, so a component turned from
			// header into a found row, or a combined item under another parent, is shown anew.
			val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
				// The old list still comes from the field, which is why this.items is replaced
				// only after calculateDiff and before dispatchUpdatesTo.
				override fun getOldListSize(): Int {
					return this@TftItemsAdapter.items.size
				}

				override fun getNewListSize(): Int {
					return items.size
				}

				override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
					// Reusing the content check means a row counted as the same is also unchanged,
					// as rows bind only from item and parent.
					return areContentsTheSame(oldItemPosition, newItemPosition)
				}

				override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
					val oldItem = this@TftItemsAdapter.items[oldItemPosition]
					val newItem = items[newItemPosition]
					return oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id
						&& (oldItem as? Item.SubItem)?.parent == (newItem as? Item.SubItem)?.parent
				}
			})
			this.items = items
			result.dispatchUpdatesTo(this)
		}

		override fun getItemViewType(position: Int): Int {
			// The layout resource ID serves as view type, so onCreateViewHolder can inflate it
			// directly.
			return when (items[position]) {
				is Item.HeaderItem -> R.layout.tft_item_tile
				is Item.SubItem -> R.layout.tft_item_composed_tile
			}
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			val view = inflater.inflate(viewType, parent, false)
			return when (viewType) {
				R.layout.tft_item_tile -> {
					HeaderItemViewHolder(view)
				}
				R.layout.tft_item_composed_tile -> {
					SubItemViewHolder(view)
				}
				else -> throw RuntimeException("Unknown type: $viewType")
			}
		}

		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			if (holder is HeaderItemViewHolder) {
				val headerItem = items[position] as Item.HeaderItem
				// The recycled row's previous image is cleared before the new one is loaded.
				holder.icon.setImageDrawable(null)
				UiUtils.loadImageDefault(holder.icon, headerItem.item)
				holder.name.text = headerItem.item.name
				holder.body.text = headerItem.item.getCompletedDesc(context)
				// The tag is set on every bind so a recycled row carries the key of the item it
				// now shows.
				holder.itemView.tag = headerItem.item.key
				holder.itemView.setOnClickListener(ClickDispatcher(3, onTftItemClickListener))
			} else if (holder is SubItemViewHolder) {
				val subItem = items[position] as Item.SubItem
				// The parent is drawn first and the first other ingredient second; for an item
				// made of A and A under A, item2 stays null and A is drawn twice.
				if (subItem.item.from.size >= 2) {
					var item2: String? = null
					for (item in subItem.item.from) {
						if (item != subItem.parent.key) {
							item2 = item
							break
						}
					}
					UiUtils.loadImageDefault(holder.ingredient1, subItem.parent)
					UiUtils.loadImageDefault(
							holder.ingredient2,
							if (item2 != null) tftLibrary.getItemByKey(item2) else subItem.parent
					)
				}
				holder.icon.setImageDrawable(null)
				UiUtils.loadImageDefault(holder.icon, subItem.item)
				holder.body.text = subItem.item.getCompletedDesc(context)
				holder.itemView.tag = subItem.item.key
				holder.itemView.setOnClickListener(ClickDispatcher(4, onTftItemClickListener))
			}
		}

		override fun getItemCount(): Int {
			return items.size
		}
	}

	/**
	 * id is the item's key; a SubItem's parent is the component it is listed under.
	 */
	sealed class Item(val id: String) {
		class HeaderItem(id: String, val item: TftItemInfo) : Item(id)
		class SubItem(id: String, val item: TftItemInfo, val parent: TftItemInfo) : Item(id)
	}

	/**
	 * Child views are looked up once per inflated row and reused on each bind.
	 */
	class HeaderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val icon: ReactiveImageView = itemView.findViewById(R.id.tft_item_icon)
		val name: TextView = itemView.findViewById(R.id.tft_item_name)
		val body: TextView = itemView.findViewById(R.id.tft_item_description)
	}

	class SubItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val ingredient1: ReactiveImageView = itemView.findViewById(R.id.tft_item_ingredient_1)
		val ingredient2: ReactiveImageView = itemView.findViewById(R.id.tft_item_ingredient_2)
		val icon: ReactiveImageView = itemView.findViewById(R.id.tft_item_icon)
		val body: TextView = itemView.findViewById(R.id.tft_item_description)
	}
}
