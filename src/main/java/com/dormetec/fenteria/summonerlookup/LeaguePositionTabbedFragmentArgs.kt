/*
 * Rebuilds the league position screen's navigation arguments from a Bundle. fromBundle reads
 * region, then leaguePosition, then summonerId, and the first failing check throws. All three keys
 * must be present. Region and leaguePosition must also be non-null, while summonerId may hold
 * null.
 */
package com.dormetec.fenteria.summonerlookup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.riotdto.LeaguePosition
import java.io.Serializable

/**
 * Region and leaguePosition are non-null, and only summonerId is nullable.
 */
data class LeaguePositionTabbedFragmentArgs(
    val region: Region,
    val leaguePosition: LeaguePosition,
    val summonerId: String?
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LeaguePositionTabbedFragmentArgs {
            // Sets the app's class loader so that Parcelable or Serializable values stored in the
            // bundle can be restored with this app's classes.
            bundle.classLoader = LeaguePositionTabbedFragmentArgs::class.java.classLoader
            val __region : Region?
            if (bundle.containsKey("region")) {
                // This tests the declared class, not the stored value, so if Region were neither
                // Parcelable nor Serializable every call would throw, even with the key present.
                if (Parcelable::class.java.isAssignableFrom(Region::class.java) ||
                    Serializable::class.java.isAssignableFrom(Region::class.java)) {
                    // The untyped value is cast, so a value of some other type under this key
                    // throws a ClassCastException.
                    __region = bundle.get("region") as Region?
                } else {
                    throw UnsupportedOperationException(Region::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, just as a missing key is.
                if (__region == null) {
                    throw IllegalArgumentException("Argument \"region\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"region\" is missing " +
                        "and does not have an android:defaultValue")
            }
            val __leaguePosition : LeaguePosition?
            if (bundle.containsKey("leaguePosition")) {
                if (Parcelable::class.java.isAssignableFrom(LeaguePosition::class.java) ||
                    Serializable::class.java.isAssignableFrom(LeaguePosition::class.java)) {
                    __leaguePosition = bundle.get("leaguePosition") as LeaguePosition?
                } else {
                    throw UnsupportedOperationException(LeaguePosition::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__leaguePosition == null) {
                    throw IllegalArgumentException("Argument \"leaguePosition\" is marked as " +
                            "non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"leaguePosition\" is " +
                        "missing and does not have an android:defaultValue")
            }
            val __summonerId : String?
            if (bundle.containsKey("summonerId")) {
                // Only the absence of the key fails. For example, a bundle holding summonerId =
                // null yields args with summonerId null, which the fragment turns into an empty
                // string.
                __summonerId = bundle.getString("summonerId")
            } else {
                throw IllegalArgumentException("Required argument \"summonerId\" is " +
                        "missing and does not have an android:defaultValue")
            }
            return LeaguePositionTabbedFragmentArgs(__region, __leaguePosition, __summonerId)
        }
    }
}
