/*
 * Holds a player's team, role, birth date and country, and turns them into a two-sentence summary.
 */
package com.dormetec.fenteria.player.infographic.configuration

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDate
import org.threeten.bp.Period

@Parcelize
data class PersonalInfo(
    val teamName: String,
    val role: String,
    val dateOfBirth: LocalDate,
    val country: String,
) : Parcelable {
    /**
     * Computed once on first read, so the age is fixed from that moment. Period.between counts
     * only full years, so the age is one lower until this year's birthday has passed.
     */
    val summary by lazy {
        buildString {
            append("Plays ")
            append(role)
            append(" for ")
            append(teamName)
            append(".\n")
            append("A ")
            append(Period.between(dateOfBirth, LocalDate.now()).years)
            append("-year-old from ")
            append(country)
            append(".")
        }
    }
}
