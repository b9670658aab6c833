/*
 * Rebuilds the ARAM build screen's navigation arguments from a Bundle, and requires a non-null
 * AramBuild under the "build" key.
 */
package app.champion.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.scrape.build.OtherBuild.AramBuild
import java.io.Serializable

data class AramBuildFragmentArgs(
        val build: AramBuild
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AramBuildFragmentArgs {
            // Setting the class loader first lets the Bundle unpack the app's own Parcelable or
            // Serializable build class.
            bundle.classLoader = AramBuildFragmentArgs::class.java.classLoader
            val __build : AramBuild?
            if (bundle.containsKey("build")) {
                // This runtime check on the build class means a type that is neither Parcelable
                // nor Serializable cannot be read back, and it fails with
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(AramBuild::class.java) ||
                        Serializable::class.java.isAssignableFrom(AramBuild::class.java)) {
                    __build = bundle.get("build") as AramBuild?
                } else {
                    throw UnsupportedOperationException(AramBuild::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A missing key and a stored null both end in IllegalArgumentException, so a
                // returned args object always holds a build.
                if (__build == null) {
                    throw IllegalArgumentException("Argument \"build\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"build\" is missing and does not have an android:defaultValue")
            }
            return AramBuildFragmentArgs(__build)
        }
    }
}
