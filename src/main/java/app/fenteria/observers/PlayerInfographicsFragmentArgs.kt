/*
 * Rebuilds the navigation arguments puuid and region from a Bundle under the keys the navigation
 * action writes. A missing key or a null value is rejected with IllegalArgumentException. The
 * class loader is set first so that parcelable values of this app's classes can be unpacked.
 */
package app.fenteria.observers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.riot.Region

data class PlayerInfographicsFragmentArgs(
        val puuid: String,
        val region: Region) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerInfographicsFragmentArgs {
            bundle.classLoader = PlayerInfographicsFragmentArgs::class.java.classLoader
            val puuid: String?
            if (bundle.containsKey("puuid")) {
                puuid = bundle.getString("puuid")
                // A key that is present but holds null is treated as an error, not as a missing
                // argument.
                if (puuid == null) {
                    throw IllegalArgumentException("Argument \"puuid\" is marked as non-null but" +
                            " was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"puuid\" is missing and does not" +
                        " have an android:defaultValue")
            }
            val region: Region?
            if (bundle.containsKey("region")) {
                // The check looks at the Region class, not at the stored value, so a value of
                // another type under "region" fails the cast with ClassCastException instead of
                // raising any of the messages below.
                if (Parcelable::class.java.isAssignableFrom(Region::class.java) ||
                        java.io.Serializable::class.java.isAssignableFrom(Region::class.java)) {
                    region = bundle.get("region") as Region?
                } else {
                    throw UnsupportedOperationException(Region::class.java.name + " must implement" +
                            " Parcelable or Serializable or must be an Enum.")
                }
                if (region == null) {
                    throw IllegalArgumentException("Argument \"region\" is marked as non-null but" +
                            " was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"region\" is missing and does not" +
                        " have an android:defaultValue")
            }
            return PlayerInfographicsFragmentArgs(puuid, region)
        }
    }
}
