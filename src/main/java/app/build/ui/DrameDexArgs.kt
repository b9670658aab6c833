/*
 * Reads the destination's optional match composition back out of a Bundle. fromBundle returns null
 * for the composition when the "composition" key is absent.
 */
package app.build.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.lol_composition.MatchComposition
import java.io.Serializable

data class DrameDexArgs(
  val composition: MatchComposition?
) : NavArgs {
  override fun toString(): String = "NavItemDrameDexArgs(composition=" + composition + ")"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DrameDexArgs {
      // Setting the class loader lets the Bundle resolve the app's own classes when it unpacks the
      // stored value.
      bundle.setClassLoader(DrameDexArgs::class.java.classLoader)
      val __composition : MatchComposition?
      if (bundle.containsKey("composition")) {
        if (Parcelable::class.java.isAssignableFrom(MatchComposition::class.java) ||
            Serializable::class.java.isAssignableFrom(MatchComposition::class.java)) {
          // The value is cast to MatchComposition?. A stored null yields null, and a value of
          // another type throws ClassCastException.
          __composition = bundle.get("composition") as MatchComposition?
        } else {
          throw UnsupportedOperationException(MatchComposition::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __composition = null
      }
      return DrameDexArgs(__composition)
    }
  }
}
