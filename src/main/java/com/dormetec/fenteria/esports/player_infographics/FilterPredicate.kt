/*
 * Casts its argument by kind: kinds 0–3 treat it as a champion stats map entry and return a
 * Boolean, and other kinds treat it as an image request builder and return Unit.
 */
package com.dormetec.fenteria.esports.player_infographics

import coil.request.ImageRequest
import com.dormetec.fenteria.esports.objs.StatsByChampion

// kind 0/2: skip the "0" champion key, kind 1/3: at least 5 games played, otherwise configures an image request
class FilterPredicate(val kind: Int) : (Any) -> Any? {
    override fun invoke(p1: Any): Any? = when (kind) {
        0 -> (p1 as Map.Entry<String, StatsByChampion>).let { (key) -> (key != "0") }
        // A null game count yields false.
        1 -> (p1 as Map.Entry<String, StatsByChampion>).value.games?.let { (it >= 5) } == true
        2 -> (p1 as Map.Entry<String, StatsByChampion>).let { (key) -> (key != "0") }
        3 -> (p1 as Map.Entry<String, StatsByChampion>).value.games?.let { (it >= 5) } == true
        else -> {
            (p1 as ImageRequest.Builder).allowHardware(false)
            Unit
        }
    }
}
