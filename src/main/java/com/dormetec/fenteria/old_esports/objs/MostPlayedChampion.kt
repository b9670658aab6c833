/*
 * Per-champion win, loss, total and KDA figures, all defaulting to zero.
 */
package com.dormetec.fenteria.old_esports.objs

class MostPlayedChampion {
    val championId: Int = 0
    val wins: Int = 0
    val losses: Int = 0
    val total: Int = 0
    val kdaRatio: Double = 0.0
}
