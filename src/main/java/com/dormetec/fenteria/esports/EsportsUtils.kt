/*
 * Esports helpers: a position-id constant and whole days from a date to today.
 */
package com.dormetec.fenteria.esports

import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

const val POSITION_ID_ALL = "123"

fun daysSince(localDate: LocalDate): Int {
    val today = LocalDate.now()
    return ChronoUnit.DAYS.between(localDate, today).toInt()
}
