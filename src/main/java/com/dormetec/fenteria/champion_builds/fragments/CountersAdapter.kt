package com.dormetec.fenteria.champion_builds.fragments

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import adapters.AdapterHelper
import app.champion.ui.CountersItemBinder
import app.champion.ui.DividerItem
import app.champion.ui.HeaderItem
import app.champion.ui.MatchupItem
import app.champion.ui.StaleWarningItem
import app.champion.ui.TitleSpacerItem
import app.core.ChipSegment
import app.infographic.DiffComparator
import app.infographic.ViewHolderBinder
import app.callbacks.LambdaAdapter
import app.fenteria.observers.ListItemBinder
import app.ui3.ColorRamp

import app.ui.binding.ButtonHolder2
import app.ui.binding.CounterTitleSpacerItemBinding
import app.ui.binding.CountersHeaderBinding
import app.ui.binding.CountersWarningBinding
import app.ui.binding.GenericSpacerFooterItemBinding

/**
 * Delegates counting, view types, creation and binding to AdapterHelper. Each item class
 * registered below gets its own binding and binder.
 */
class CountersAdapter(
  val fragment: CountersFragment,
  val context: Context,
  val lolHelper: ColorRamp
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var counters: Array<ChipSegment> = emptyArray()
  /**
   * Built during construction with this passed to binders, before cachedCount, lastIndex and scale
   * run their initializers. A non-zero initializer on those fields would not yet apply here.
   */
  val adapterHelper = buildAdapterHelper()

  var cachedCount: Int = 0
  var lastIndex: Int = 0

  var scale: Double = 0.0

  private fun buildAdapterHelper(): AdapterHelper {
    val helper = AdapterHelper(
        viewTypeKey = DiffComparator(11),
        idKey = DiffComparator(12)
    )

    helper.register(
        itemClass = StaleWarningItem::class,
        binding = CountersWarningBinding::class,
        bindingSelector = CountersWarningBinding::inflate,
        binder = ViewHolderBinder(this, 9),
        callback = null
    )

    helper.register(
        itemClass = HeaderItem::class,
        binding = CountersHeaderBinding::class,
        bindingSelector = CountersHeaderBinding::inflate,
        binder = CountersItemBinder(this, fragment, 0),
        callback = null
    )
    // MatchupItem is the only type given a click callback.
    helper.register(
        itemClass = MatchupItem::class,
        binding = ButtonHolder2::class,
        bindingSelector = ButtonHolder2::inflate,
        binder = CountersItemBinder(this, fragment, 1),
        callback = LambdaAdapter(fragment, 9)
    )

    helper.register(
        itemClass = DividerItem::class,
        binding = GenericSpacerFooterItemBinding::class,
        bindingSelector = GenericSpacerFooterItemBinding::inflate,
        binder = ListItemBinder(8),
        callback = null
    )

    helper.register(
        itemClass = TitleSpacerItem::class,
        binding = CounterTitleSpacerItemBinding::class,
        bindingSelector = CounterTitleSpacerItemBinding::inflate,
        binder = ListItemBinder(9),
        callback = null
    )

    return helper
  }

  override fun getItemCount(): Int {
    return adapterHelper.itemCount()
  }

  /**
   * The type comes from the binder at the position, and onCreateViewHolder hands that value back
   * to the same helper. Both methods must use one AdapterHelper.
   */
  override fun getItemViewType(position: Int): Int {

    return adapterHelper.binderAt(position).viewType
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    adapterHelper.bind(holder, position)
  }


  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    return adapterHelper.create(parent, viewType)
  }
}
