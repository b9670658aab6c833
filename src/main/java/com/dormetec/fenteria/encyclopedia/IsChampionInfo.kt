/*
 * A predicate that is true only for ChampionInfo2 values; null gives false.
 */
package com.dormetec.fenteria.encyclopedia

import app.champions.ChampionInfo2

object IsChampionInfo : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is ChampionInfo2
    }
}
