package com.dormetec.fenteria.esports

import org.threeten.bp.LocalDate
import org.threeten.bp.Period

const val POSITION_ID_ALL = "123"

/**
 * Measures from localDate to today in the device's default time zone.
 */
fun daysSince(localDate: LocalDate): Int {
    val today = LocalDate.now()
    val period = Period.between(localDate, today)
    return period.days
}
