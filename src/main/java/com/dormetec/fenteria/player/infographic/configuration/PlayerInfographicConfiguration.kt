/*
 * Parcelable settings for one player infographic: profile and splash images, the iconic champion,
 * the sections to show, optional personal info, queue choices, whether PvE games count, and
 * placesToShow. sections returns the same list as infographicSections.
 */
package com.dormetec.fenteria.player.infographic.configuration

import android.os.Parcelable
import com.dormetec.fenteria.util.ImageSource
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayerInfographicConfiguration(
    val profileUrl: String?,
    val splashSource: ImageSource?,
    val iconicChampionId: Int?,
    val infographicSections: List<InfographicSection>,
    val personalInfo: PersonalInfo?,
    val allQueueTypes: List<Int>,
    val queueType: Int?,
    val includePveGames: Boolean,
    val placesToShow: Int
) : Parcelable {
    /** The sections under the name the infographic reads them by. */
    val sections: List<InfographicSection> get() = infographicSections
}
