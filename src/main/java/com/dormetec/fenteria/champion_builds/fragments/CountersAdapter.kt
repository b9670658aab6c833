/*
 * A RecyclerView adapter for the counters list that hands every RecyclerView call to an
 * AdapterHelper. buildAdapterHelper registers five row classes, each with its binding class,
 * inflater, bind lambda and an optional binding hook. It also supplies the two comparisons used to
 * diff old and new lists. Header and matchup rows are bound by two CountersItemBinder instances
 * that receive this adapter and the fragment, so they can read fields such as cggSetting at bind
 * time. Row count, view types and holders all come from the helper's current list.
 */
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
import com.dormetec.fenteria.R
import app.ui3.ColorRamp

import app.ui.binding.CountersItemBinding
import app.ui.binding.CounterTitleSpacerItemBinding
import app.ui.binding.CountersHeaderBinding
import app.ui.binding.CountersWarningBinding
import app.ui.binding.GenericSpacerFooterItemBinding

class CountersAdapter(
  val fragment: CountersFragment,
  val context: Context,
  val lolHelper: ColorRamp
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var counters: Array<ChipSegment> = emptyArray()
  /** The role whose counters are shown (CggData.curRole); the header's spinner selects it. */
  var cggSetting: Int = 0
  var totalGames: Int = 0
  /**
   * Built during construction; the lambdas capture this adapter and read its fields only when rows
   * are bound.
   */
  val adapterHelper = buildAdapterHelper()

  var cachedCount: Int = 0
  var lastIndex: Int = 0

  var scale: Double = 0.0

  private fun buildAdapterHelper(): AdapterHelper<Any> {
    // Rows are the same when their kind and key match (a matchup by champion key); a matchup's
    // contents change with its win rate, and a header's always count as changed, since its spinner
    // shows the adapter's role (cggSetting), which the item does not carry.
    val helper = AdapterHelper<Any>(
        { a: Any, b: Any ->
          if (a::class == b::class) {
            // The cast is sound because both classes were checked equal. Any two warnings or two
            // dividers count as the same row, since their kind alone decides.
            when (a) {
              is MatchupItem -> a.matchupInfo.key == (b as MatchupItem).matchupInfo.key
              is HeaderItem, is TitleSpacerItem -> a == b
              else -> true
            }
          } else {
            false
          }
        },
        { a: Any, b: Any -> if (a is MatchupItem) a.matchupInfo.winRate == (b as MatchupItem).matchupInfo.winRate else a !is HeaderItem }
    )

    // A null last argument registers no per-binding hook for this row kind.
    helper.register(
        StaleWarningItem::class,
        CountersWarningBinding::class,
        CountersWarningBinding::inflate,
        { item: StaleWarningItem, binding: CountersWarningBinding, _ ->
          binding.message.text = context.getString(R.string.counters_updated_on_patch, item.version.toString())
        },
        null
    )

    // One binder instance serves every header bind, and a second one serves every matchup bind;
    // they differ only by the Int passed in.
    val headerBinder = CountersItemBinder(this, fragment, 0)
    helper.register(
        HeaderItem::class,
        CountersHeaderBinding::class,
        CountersHeaderBinding::inflate,
        { item: HeaderItem, binding: CountersHeaderBinding, _ -> headerBinder.apply3(item, binding, null) },
        null
    )
    val matchupBinder = CountersItemBinder(this, fragment, 1)
    helper.register(
        MatchupItem::class,
        CountersItemBinding::class,
        CountersItemBinding::inflate,
        { item: MatchupItem, binding: CountersItemBinding, _ -> matchupBinder.apply3(item, binding, null) },
        { binding: CountersItemBinding -> binding.root.setOnClickListener(fragment.refreshCallback) }
    )

    helper.register(
        DividerItem::class,
        GenericSpacerFooterItemBinding::class,
        GenericSpacerFooterItemBinding::inflate,
        { _: DividerItem, _: GenericSpacerFooterItemBinding, _ -> },
        null
    )

    helper.register(
        TitleSpacerItem::class,
        CounterTitleSpacerItemBinding::class,
        CounterTitleSpacerItemBinding::inflate,
        { _: TitleSpacerItem, _: CounterTitleSpacerItemBinding, _ -> },
        null
    )

    return helper
  }

  override fun getItemCount(): Int {
    return adapterHelper.itemCount()
  }

  override fun getItemViewType(position: Int): Int {

    // The view type comes from the record the helper registered for the class of the item at this
    // position.
    return adapterHelper.typeAt(position).viewType
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    adapterHelper.bind(holder, position)
  }


  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    return adapterHelper.createViewHolder(parent, viewType)
  }
}
