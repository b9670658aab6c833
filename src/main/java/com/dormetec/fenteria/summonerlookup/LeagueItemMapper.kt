/*
 * Several small callbacks sit behind one integer kind. Most kinds set a placeholder drawable on an
 * ImageRequestBuilder and return Unit. Kinds 1 to 3 read a number from a LeagueItem: league
 * points, mini-series games played, and wins.
 */
package com.dormetec.fenteria.summonerlookup

import com.dormetec.fenteria.summonerlookup.riotdto.LeagueItem
import imageloading.ImageRequestBuilder

// Shared body of several single-argument lambdas, selected by [kind].
class LeagueItemMapper(val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind above 7 falls to the else branch, so an unexpected kind casts its argument to
     * ImageRequestBuilder.
     */
    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> {
                (param as ImageRequestBuilder).placeholder(2131231120)
                return Unit
            }
            1 -> return (param as LeagueItem).leaguePoints
            2 -> {
                val item = param as LeagueItem
                // A missing miniSeries counts as zero games. For example, wins 2 and losses 1 give
                // 3, and no miniSeries gives 0.
                return (item.miniSeries?.wins ?: 0) + (item.miniSeries?.losses ?: 0)
            }
            3 -> return (param as LeagueItem).wins
            // This is the only branch that sets an error drawable instead of a placeholder.
            4 -> {
                (param as ImageRequestBuilder).error(2131231120)
                return Unit
            }
            5 -> {
                (param as ImageRequestBuilder).placeholder(2131231120)
                return Unit
            }
            6 -> {
                (param as ImageRequestBuilder).placeholder(2131231091)
                return Unit
            }
            7 -> {
                (param as ImageRequestBuilder).placeholder(2131231091)
                return Unit
            }
            else -> {
                (param as ImageRequestBuilder).placeholder(2131231120)
                return Unit
            }
        }
    }
}
