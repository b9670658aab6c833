/*
 * Holds the two navigation arguments of the tabbed match screen and rebuilds them from a Bundle.
 * Both keys must be present: schedule_item must hold a non-null value, while tournament may hold
 * null.
 */
package com.dormetec.fenteria.esports.match

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.EsportsTournament

import java.io.Serializable

data class EsportsTabbedMatchFragmentArgs(
    val scheduleItem: EsportsScheduleItem,
    val tournament: EsportsTournament?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EsportsTabbedMatchFragmentArgs {
            // Sets this class's loader on the bundle so it can unmarshal the custom Parcelable
            // types when the values are read.
            bundle.setClassLoader(EsportsTabbedMatchFragmentArgs::class.java.classLoader)
            val scheduleItem: EsportsScheduleItem
            if (bundle.containsKey("schedule_item")) {
                // This checks the declared class, so it gives the same result on every call. A
                // type that is neither Parcelable nor Serializable ends in
                // UnsupportedOperationException before any value is read.
                if (Parcelable::class.java.isAssignableFrom(EsportsScheduleItem::class.java)
                    || Serializable::class.java.isAssignableFrom(EsportsScheduleItem::class.java)
                ) {
                    // A key that is present but holds null fails the elvis check and throws
                    // IllegalArgumentException.
                    scheduleItem = bundle["schedule_item"] as EsportsScheduleItem?
                        ?: throw IllegalArgumentException("Argument \"schedule_item\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        EsportsScheduleItem::class.java.name
                                + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"schedule_item\" is missing and does not have an android:defaultValue")
            }
            val tournament: EsportsTournament?
            if (bundle.containsKey("tournament")) {
                if (Parcelable::class.java.isAssignableFrom(EsportsTournament::class.java)
                    || Serializable::class.java.isAssignableFrom(EsportsTournament::class.java)
                ) {
                    tournament = bundle["tournament"] as EsportsTournament?
                } else {
                    throw UnsupportedOperationException(
                        EsportsTournament::class.java.name
                                + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"tournament\" is missing and does not have an android:defaultValue")
            }
            return EsportsTabbedMatchFragmentArgs(scheduleItem, tournament)
        }
    }
}
