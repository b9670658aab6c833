/*
 * Lists guide digests from `guides` as rows, followed by one spacer footer when there is at least
 * one guide. Callers fill the map, set lastIndex and call submitGuides. That call rebuilds the
 * whole row list in the chosen order and submits it to the AdapterHelper, which diffs it against
 * the previous list using the comparisons in buildAdapterHelper. The RecyclerView overrides just
 * forward to the helper.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import adapters.AdapterHelper
import app.champion.ui.GuideItem
import app.champion.ui.GuidesCallback
import app.champion.ui.ItemBinder
import app.champion.ui.NoneOption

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
   * Iteration order follows insertion. The sorts in submitGuides are stable, so guides with equal
   * keys keep the map's order.
   */
  val guides = LinkedHashMap<String, GuideDigest>()

  val adapterHelper = buildAdapterHelper(fragment)
  val numberFormat: NumberFormat = NumberFormat.getIntegerInstance()
  val dateFormat: DateFormat = DateFormat.getDateInstance()

  /**
   * 1 sorts by score; any other value sorts by last update.
   */
  var lastIndex: Int = 0

  private fun buildAdapterHelper(fragment: GuidesFragment): AdapterHelper<Any> {
    // A guide row is the same row for the same guide url.
    val helper = AdapterHelper<Any>(
        { a: Any, b: Any -> if (a is GuideItem && b is GuideItem) a.guideDigest.url == b.guideDigest.url else a === b },
        { a: Any, b: Any -> a == b }
    )

    helper.register(
        NoneOption::class,
        GenericSpacerFooterItemBinding::class,
        GenericSpacerFooterItemBinding::inflate,
        { _: NoneOption, _: GenericSpacerFooterItemBinding, _ -> },
        null
    )

    val rowBinder = ItemBinder(fragment, 0, this)
    val rowCallback = GuidesCallback(fragment, 1)
    helper.register(
        GuideItem::class,
        GuideDigestItemBinding::class,
        GuideDigestItemBinding::inflate,
        { item: GuideItem, binding: GuideDigestItemBinding, holder -> rowBinder(item, binding, holder) },
        { binding: GuideDigestItemBinding -> rowCallback.apply2(binding) }
    )

    return helper
  }

  fun submitGuides() {

    val items = run {
      // Sort order 0 lists the newest guides first, 1 the best rated (GuideDigest.computeScore).
      val sorted = if (lastIndex == 1) guides.values.sortedByDescending { GuideDigest.computeScore(it) } else guides.values.sortedByDescending { it.lastUpdated ?: 0L }

      ArrayList<Any>().also {
        for (item in sorted) {
          it.add(GuideItem(item))
        }
        // With no guides the list is empty and no footer is added.
        if (sorted.isNotEmpty()) {
          it.add(NoneOption.INSTANCE)
        }
      }
    }

    adapterHelper.submit(items, this, null)
  }

  override fun getItemCount(): Int {
    return adapterHelper.itemCount()
  }

  override fun getItemViewType(position: Int): Int {
    return adapterHelper.typeAt(position).viewType
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    adapterHelper.bind(holder, position)
  }


  override fun onCreateViewHolder(
    parent: ViewGroup, viewType: Int
  ): RecyclerView.ViewHolder {
    return adapterHelper.createViewHolder(parent, viewType)
  }
}
