/*
 * Reads the required config navigation argument out of a Bundle into a typed holder. fromBundle
 * throws instead of returning a default when the argument is missing, null or of an unsupported
 * kind.
 */
package app.champion.splash

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfiguration
import java.io.Serializable

public data class PlayerInfographicConfigurationDialogFragmentArgs(
  public val config: PlayerInfographicConfiguration
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PlayerInfographicConfigurationDialogFragmentArgs {
      // Setting the class loader first lets the Bundle unpack the stored configuration with this
      // app's classes.
      bundle.classLoader = PlayerInfographicConfigurationDialogFragmentArgs::class.java.classLoader
      return if (bundle.containsKey("config")) {
        // This check depends only on the declared class, so for a given build it either always
        // passes or always fails.
        if (Parcelable::class.java.isAssignableFrom(PlayerInfographicConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(PlayerInfographicConfiguration::class.java)) {
          val config = bundle.get("config") as PlayerInfographicConfiguration?
          if(config == null) {
            throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
          }
          PlayerInfographicConfigurationDialogFragmentArgs(config)
        } else {
          throw UnsupportedOperationException(PlayerInfographicConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
