/*
 * Wraps one ARAM build in a navigation action for the global ARAM-build destination. It carries
 * the build as the only argument, under the key "build".
 */
package app.build.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.scrape.build.OtherBuild.AramBuild
import java.io.Serializable

data class AramBuildAction(
  val build: AramBuild
) : NavDirections {
  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check runs on the class, not the value. Parcelable is tried first, then Serializable.
      // If neither applies, reading arguments throws UnsupportedOperationException. The build is
      // non-null, so the cast never receives null.
      if (Parcelable::class.java.isAssignableFrom(AramBuild::class.java)) {
        result.putParcelable("build", this.build as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AramBuild::class.java)) {
        result.putSerializable("build", this.build as Serializable)
      } else {
        throw UnsupportedOperationException(AramBuild::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  override val actionId: Int
    get() = R.id.action_global_aram_build_fragment

  override fun toString(): String = "ActionGlobalAramBuildFragment(build=" + build + ")"
}
