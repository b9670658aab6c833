package com.dormetec.fenteria.champion_builds.fragments

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import adapters.AdapterHelper
import app.champion.ui.GuideItem
import app.champion.ui.GuidesCallback
import app.champion.ui.ItemBinder
import app.champion.ui.NoneOption
import app.infographic.DiffComparator
import app.fenteria.observers.ListItemBinder
import sort.GuideDigestComparator

import app.ui.binding.GenericSpacerFooterItemBinding
import app.ui.binding.GuideDigestItemBinding

import com.dormetec.fenteria.scrape.obj.GuideDigest

import java.text.DateFormat
import java.text.NumberFormat

class GuidesAdapter(
  fragment: GuidesFragment,
  val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Keyed by string, so a repeated key replaces the earlier digest. Insertion order does not
   * matter because submitGuides sorts.
   */
  val guides = LinkedHashMap<String, GuideDigest>()

  /**
   * Runs before numberFormat and dateFormat are assigned. fragment is passed in because it is a
   * constructor parameter, not a property.
   */
  val adapterHelper = buildAdapterHelper(fragment)
  val numberFormat: NumberFormat = NumberFormat.getIntegerInstance()
  val dateFormat: DateFormat = DateFormat.getDateInstance()

  var lastIndex: Int = 0

  private fun buildAdapterHelper(fragment: GuidesFragment): AdapterHelper {
    val helper = AdapterHelper(
        viewTypeKey = DiffComparator(13),
        idKey = DiffComparator(18)
    )

    helper.register(
        itemClass = NoneOption::class,
        binding = GenericSpacerFooterItemBinding::class,
        bindingSelector = GenericSpacerFooterItemBinding::inflate,
        binder = ListItemBinder(10),
        callback = null
    )


    helper.register(
        itemClass = GuideItem::class,
        binding = GuideDigestItemBinding::class,
        bindingSelector = GuideDigestItemBinding::inflate,
        binder = ItemBinder(fragment, 0, this),
        callback = GuidesCallback(fragment, 1)
    )

    return helper
  }

  /**
   * Rebuilds the whole list from guides; call this after changing the map.
   */
  fun submitGuides() {

    val items = run {
      val sorted = guides.values.sortedWith(GuideDigestComparator(this, 1))

      ArrayList<Any>().also {
        for (item in sorted) {
          it.add(GuideItem(item))
        }
        // The footer spacer is added only when there is at least one guide, so an empty map
        // submits an empty list.
        if (sorted.isNotEmpty()) {
          it.add(NoneOption)
        }
      }
    }

    adapterHelper.submit(
        items = items,
        fragment = this,
        endRefresh = null
    )
  }

  override fun getItemCount(): Int {
    return adapterHelper.itemCount()
  }

  override fun getItemViewType(position: Int): Int {
    return adapterHelper.binderAt(position).viewType
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    adapterHelper.bind(holder, position)
  }


  override fun onCreateViewHolder(
    parent: ViewGroup, viewType: Int
  ): RecyclerView.ViewHolder {
    return adapterHelper.create(parent, viewType)
  }
}
