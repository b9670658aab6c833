/*
 * Reads the required navigation argument stored under the key "bc" from a Bundle and wraps it in
 * an argument object. A missing key or a null value throws IllegalArgumentException, and a type
 * that is neither Parcelable nor Serializable throws UnsupportedOperationException.
 */
package com.dormetec.fenteria.build

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

data class BuildInfographicFragmentArgs(
        val bc: BuildConcentrate
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BuildInfographicFragmentArgs {
            // The class loader is set before reading so that a Parcelable value can be
            // unmarshalled into the app's own class.
            bundle.classLoader = BuildInfographicFragmentArgs::class.java.classLoader
                    return BuildInfographicFragmentArgs(
                            if (bundle.containsKey("bc")) {
                        // This test checks the declared class, not the value that is actually
                        // stored.
                        if (Parcelable::class.java.isAssignableFrom(BuildConcentrate::class.java) ||
                        Serializable::class.java.isAssignableFrom(BuildConcentrate::class.java)
                        ) {
                        bundle.get("bc") as BuildConcentrate?
                        ?: throw IllegalArgumentException("Argument \"bc\" is marked as non-null but was passed a null value.")
                        } else {
                        throw UnsupportedOperationException(BuildConcentrate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                        } else {
                        throw IllegalArgumentException("Required argument \"bc\" is missing and does not have an android:defaultValue")
                        }
                        )
                        }
                        }
                        }
