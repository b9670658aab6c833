/*
 * Rebuilds the recent-games summary dialog's arguments from a navigation Bundle. It needs a
 * non-null RecentGameStats under "recent_game_stats" and throws instead of returning partial
 * arguments.
 */
package com.dormetec.fenteria.summonerlookup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class RecentGamesSummaryDialogFragmentArgs(
    val recentGameStats: com.dormetec.fenteria.summonerlookup.RecentGameStats
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): com.dormetec.fenteria.summonerlookup.RecentGamesSummaryDialogFragmentArgs {
            // The bundle needs this class loader before reading, so that a custom Parcelable or
            // Serializable value can be unmarshalled.
            bundle.setClassLoader(RecentGamesSummaryDialogFragmentArgs::class.java.getClassLoader())
            if (bundle.containsKey("recent_game_stats")) {
                // This checks the class, not the stored value. If RecentGameStats implements
                // neither interface, every call fails here even when the key is present.
                if (Parcelable::class.java.isAssignableFrom(RecentGameStats::class.java) || Serializable::class.java.isAssignableFrom(RecentGameStats::class.java)) {
                    // The nullable cast lets a key mapped to null reach the explicit null check
                    // below rather than failing in the cast.
                    val recentGameStats = bundle.get("recent_game_stats") as RecentGameStats?
                    if (recentGameStats == null) {
                        throw IllegalArgumentException("Argument \"recent_game_stats\" is marked as non-null but was passed a null value.");
                    }
                    return RecentGamesSummaryDialogFragmentArgs(recentGameStats)
                } else {
                    throw UnsupportedOperationException(RecentGameStats::class.java.name + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                throw IllegalArgumentException("Required argument \"recent_game_stats\" is missing and does not have an android:defaultValue");
            }
        }
    }

}
