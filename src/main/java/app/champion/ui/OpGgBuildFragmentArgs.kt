/*
 * Builds navigation arguments from a Bundle holding one required OpGgBuild under the key "build".
 * The class loader is set first so the stored value can be unparceled into this app's type. There
 * are three failure cases. A missing key throws IllegalArgumentException, and a type that is
 * neither Parcelable nor Serializable throws UnsupportedOperationException. A null value throws
 * IllegalArgumentException.
 */
package app.champion.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.scrape.build.OtherBuild.OpGgBuild
import java.io.Serializable

data class OpGgBuildFragmentArgs(
    val build: OpGgBuild
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OpGgBuildFragmentArgs {
            bundle.classLoader = OpGgBuildFragmentArgs::class.java.classLoader
            val __build: OpGgBuild?
            if (bundle.containsKey("build")) {
                if (Parcelable::class.java.isAssignableFrom(OpGgBuild::class.java) || Serializable::class.java.isAssignableFrom(OpGgBuild::class.java)) {
                    __build = bundle.get("build") as OpGgBuild?
                } else {
                    throw UnsupportedOperationException(OpGgBuild::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__build == null) {
                    throw IllegalArgumentException("Argument \"build\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"build\" is missing and does not have an android:defaultValue")
            }
            return OpGgBuildFragmentArgs(__build)
        }
    }
}
