/*
 * Carries the add-or-edit build screen's navigation arguments: a champion id and an optional
 * DbBcEntry. fromBundle requires both keys and throws IllegalArgumentException when either is
 * missing. equals and hashCode compare both fields.
 */
package com.dormetec.fenteria.mybuild

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.build.DbBcEntry
import java.io.Serializable

class AddOrEditBuildFragmentArgs(
        val championId: Int,
        val entry: DbBcEntry?
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as AddOrEditBuildFragmentArgs
        if (championId != other.championId) {
            return false
        }
        if (entry != other.entry) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = championId
        // A null entry adds 0, so championId 2 with no entry hashes to 31 * 2 = 62.
        result = 31 * result + (entry?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "AddOrEditBuildFragmentArgs(championId=$championId, entry=$entry)"

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddOrEditBuildFragmentArgs {
            // The class loader lets the Bundle unmarshal the app's own Parcelable or Serializable
            // entry class.
            bundle.classLoader = AddOrEditBuildFragmentArgs::class.java.classLoader
            val championId: Int
            if (bundle.containsKey("champion_id")) {
                championId = bundle.getInt("champion_id")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"champion_id\" is missing and does not have an android:defaultValue",
                )
            }
            val entry: DbBcEntry?
            if (bundle.containsKey("entry")) {
                // The type check runs at run time, and an entry class that is neither Parcelable
                // nor Serializable makes reading fail even when the key holds null.
                if (Parcelable::class.java.isAssignableFrom(DbBcEntry::class.java) ||
                    Serializable::class.java.isAssignableFrom(DbBcEntry::class.java)
                ) {
                    // The key must exist, but its value may be null, which yields a null entry.
                    entry = bundle["entry"] as DbBcEntry?
                } else {
                    throw UnsupportedOperationException(DbBcEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"entry\" is missing and does not have an android:defaultValue",
                )
            }
            return AddOrEditBuildFragmentArgs(championId, entry)
        }
    }
}
