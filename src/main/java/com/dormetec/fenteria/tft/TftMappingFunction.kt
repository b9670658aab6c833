/*
 * Acts as a family of small functions chosen by kind, callable as a Kotlin lambda or through
 * OneArgFunction.apply2. The kinds cover image placeholder setup, champion cost or name keys,
 * mixed item and champion sort keys, trait names, view holder factories and level or id filters.
 * Each kind casts its argument to the type it expects, so the wrong type raises
 * ClassCastException.
 */
package com.dormetec.fenteria.tft

import android.view.View
import app.build.IconEntry
import app.encyclopedia.LocalizedNameInfo
import app.functions.OneArgFunction
import coil.request.ImageRequest
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.R

// Selectors, sort keys, view holder factories and filters, chosen by kind.
class TftMappingFunction(val kind: Int) : (Any) -> Any, OneArgFunction {
    /**
     * The non-null assertion means a null argument throws NullPointerException before any kind is
     * chosen.
     */
    override fun apply2(arg: Any?): Any = invoke(arg!!)

    override fun invoke(t: Any): Any {
        val info = t
        when (kind) {
            // Kinds 0 and 3 set the placeholder on the builder in place and do not return, so the
            // call yields Unit, not the builder.
            0 -> (info as ImageRequest.Builder).placeholder(R.drawable.champion_placeholder)
            1 -> return (info as TftChampionInfo).cost
            2 -> return (info as TftChampionInfo).name
            3 -> (info as ImageRequest.Builder).placeholder(R.drawable.champion_placeholder)
            4 -> return (info as TftChampionInfo).cost
            5 -> return (info as TftChampionInfo).name
            // Kinds 6, 9, 15 and 19 give items -1 and everything else 0, so an ascending sort on
            // this key puts all items before champions.
            6 -> return if (info is TftItemInfo) -1 else 0
            // Kinds 7, 10, 16 and 20 yield an item's name but a champion's cost, so the key type
            // depends on the element; any other type throws.
            7 -> return if (info is TftItemInfo) {
                info.name
            } else {
                if (info is TftChampionInfo) {
                    info.cost
                } else {
                    throw RuntimeException("Unexpected item of type ${info::class}")
                }
            }
            // Kinds 8, 11, 17 and 21 yield the name for items and champions alike and throw for
            // any other type.
            8 -> return if (info is TftItemInfo) {
                info.name
            } else {
                if (info is TftChampionInfo) {
                    info.name
                } else {
                    throw RuntimeException("Unexpected item of type ${info::class}")
                }
            }
            9 -> return if (info is TftItemInfo) -1 else 0
            10 -> return if (info is TftItemInfo) {
                info.name
            } else {
                if (info is TftChampionInfo) {
                    info.cost
                } else {
                    throw RuntimeException("Unexpected item of type ${info::class}")
                }
            }
            11 -> return if (info is TftItemInfo) {
                info.name
            } else {
                if (info is TftChampionInfo) {
                    info.name
                } else {
                    throw RuntimeException("Unexpected item of type ${info::class}")
                }
            }
            12 -> return (info as TftChampionInfo).cost
            // Negating the cost makes an ascending sort order by descending cost: costs 1, 3 and 5
            // become -1, -3 and -5, so cost 5 comes first.
            13 -> return -(info as TftChampionInfo).cost
            // Wraps a row view in the team builder's view holder; kind 24 does the same with
            // TftUtil.ChampionViewHolder.
            14 -> return TftTeamBuilderFragment.TeamBuilderChampionViewHolder(info as View)
            15 -> return if (info is TftItemInfo) -1 else 0
            16 -> return if (info is TftItemInfo) {
                info.name
            } else {
                if (info is TftChampionInfo) {
                    info.cost
                } else {
                    throw RuntimeException("Unexpected item of type ${info::class}")
                }
            }
            17 -> return if (info is TftItemInfo) {
                info.name
            } else {
                if (info is TftChampionInfo) {
                    info.name
                } else {
                    throw RuntimeException("Unexpected item of type ${info::class}")
                }
            }
            18 -> return (info as TftChampionInfo).name
            19 -> return if (info is TftItemInfo) -1 else 0
            20 -> return if (info is TftItemInfo) {
                info.name
            } else {
                if (info is TftChampionInfo) {
                    info.cost
                } else {
                    throw RuntimeException("Unexpected item of type ${info::class}")
                }
            }
            21 -> return if (info is TftItemInfo) {
                info.name
            } else {
                if (info is TftChampionInfo) {
                    info.name
                } else {
                    throw RuntimeException("Unexpected item of type ${info::class}")
                }
            }
            22 -> return (info as TftTraitInfo).name
            // The entry's key must be a TftTraitInfo, and its name is the result.
            23 -> return ((info as Map.Entry<*, *>).key as TftTraitInfo).name
            24 -> return TftUtil.ChampionViewHolder(info as View)
            25 -> return (info as TftTraitInfo).name
            26 -> return (info as TftTraitInfo).name
            // Kinds 27 and 28 keep entries whose level is zero or more and reject negative levels.
            27 -> return (info as LocalizedNameInfo).level >= 0
            28 -> return (info as LocalizedNameInfo).level >= 0
            else -> return (info as IconEntry).itemId >= 0
        }
        // Only kinds 0 and 3 reach this line, because every other branch returns.
        return Unit
    }
}
