/*
 * Names one player of a match in one of four ways: champion id, participant id, puuid, or game
 * name with tagline. Each variant is Parcelable, so it can travel in bundles.
 */
package com.dormetec.fenteria.summonerlookup.match

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PlayerSelector: Parcelable {
    @Parcelize
    data class ChampionSelector(val championId: Int) : PlayerSelector()

    @Parcelize
    data class ParticipantSelector(val participantId: Int) : PlayerSelector()

    @Parcelize
    data class PuuidSelector(val puuid: String) : PlayerSelector()

    @Parcelize
    data class FullNameSelector(val gameName: String, val tagline: String) : PlayerSelector()
}
