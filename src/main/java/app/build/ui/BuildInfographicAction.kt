/*
 * Carries a build concentrate to the global build-infographic destination. It is stored in the
 * arguments Bundle under the short key "bc", so the receiving side must read that key rather than
 * the property name.
 */
package app.build.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildConcentrate
import java.io.Serializable

data class BuildInfographicAction(
  val buildConcentrate: BuildConcentrate
) : NavDirections {
  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable takes precedence over Serializable when the class implements both. A class
      // implementing neither makes reading arguments throw instead of producing a Bundle without
      // "bc".
      if (Parcelable::class.java.isAssignableFrom(BuildConcentrate::class.java)) {
        result.putParcelable("bc", this.buildConcentrate as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(BuildConcentrate::class.java)) {
        result.putSerializable("bc", this.buildConcentrate as Serializable)
      } else {
        throw UnsupportedOperationException(BuildConcentrate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  override val actionId: Int
    get() = R.id.action_global_build_infographic_fragment

  override fun toString(): String = "ActionGlobalBuildInfographicFragment(bc=" + buildConcentrate + ")"
}
