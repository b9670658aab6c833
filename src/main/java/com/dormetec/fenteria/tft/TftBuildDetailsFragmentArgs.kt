/*
 * Carries the navigation arguments for the build details screen: a required TftBuild and an
 * openEditMode flag. fromBundle rebuilds them from a Bundle, and equality, hashing and text form
 * depend on both values.
 */
package com.dormetec.fenteria.tft

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

class TftBuildDetailsFragmentArgs(
    val build: TftBuild,
    val openEditMode: Boolean
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other == null || this@TftBuildDetailsFragmentArgs::class != other::class -> return false
        }

        other as TftBuildDetailsFragmentArgs

        return if (build != other.build) false else openEditMode == other.openEditMode
    }

    override fun hashCode(): Int {
        var result = build.hashCode()
        // Standard 31-multiplier combination, so two args that are equal under equals have the
        // same hash.
        result = 31 * result + openEditMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "TftBuildDetailsFragmentArgs(build=$build, openEditMode=$openEditMode)"
    }

    companion object {
        /**
         * Reconstructs the [TftBuildDetailsFragmentArgs] from arguments supplied to the associated destination.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): TftBuildDetailsFragmentArgs {
            var openEditMode = false
            // Setting the class loader first lets the Bundle unmarshal the parcelled TftBuild with
            // this app's classes.
            bundle.classLoader = TftBuildDetailsFragmentArgs::class.java.classLoader
            val build: TftBuild?
            if (bundle.containsKey("build")) {
                // TftBuild is Parcelable, so this check passes and the
                // UnsupportedOperationException branch is not reached for it.
                if (Parcelable::class.java.isAssignableFrom(TftBuild::class.java) ||
                    Serializable::class.java.isAssignableFrom(TftBuild::class.java)
                ) {
                    build = bundle.get("build") as TftBuild?
                } else {
                    throw UnsupportedOperationException(TftBuild::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected just like a missing key, both with
                // IllegalArgumentException.
                if (build == null) {
                    throw IllegalArgumentException("Argument \"build\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"build\" is missing and does not have an android:defaultValue")
            }
            // openEditMode is optional; when the key is absent it stays false.
            if (bundle.containsKey("openEditMode")) {
                openEditMode = bundle.getBoolean("openEditMode")
            }
            return TftBuildDetailsFragmentArgs(build, openEditMode)
        }
    }
}
