/*
 * Navigation directions to the aramBuildFragment destination, carrying one build. The arguments
 * are rebuilt into a new Bundle on each read, and equality and hashing depend only on the build.
 */
package app.champion.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.scrape.build.OtherBuild
import java.io.Serializable
import com.dormetec.fenteria.R

class AramBuildAction(
    val build: OtherBuild.AramBuild
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_championFragment_to_aramBuildFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The cast is non-null, so build must be present; the class test tries Parcelable
            // first and falls back to Serializable.
            if (Parcelable::class.java.isAssignableFrom(OtherBuild.AramBuild::class.java)) {
                result.putParcelable("build", build as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(OtherBuild.AramBuild::class.java)) {
                    // If the build type is neither, every read of arguments throws
                    // UnsupportedOperationException here.
                    throw UnsupportedOperationException(
                        OtherBuild.AramBuild::class.java.name + " must implement Parcelable or Serializable or must " +
                            "be an Enum."
                    )
                }
                result.putSerializable("build", build as Serializable)
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AramBuildAction) return false
        return build == other.build
    }

    override fun hashCode(): Int {
        return build.hashCode()
    }

    override fun toString(): String {
        return "ActionChampionFragmentToAramBuildFragment(build=$build)"
    }
}
