/*
 * Navigation arguments for the player infographic: a puuid, a year and a region. fromBundle
 * rebuilds them from a Bundle, checks that each key is present and throws IllegalArgumentException
 * when a key is missing or when puuid or region is null. An absent region therefore fails before
 * the Region type check is reached.
 */
package app.infographic

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.riot.Region
import java.io.Serializable

data class PlayerInfographicFragmentArgs(val puuid: String, val year: Int, val region: Region) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerInfographicFragmentArgs {
            // Set before any read so the bundle can unmarshal the app's Region class with the app
            // class loader.
            bundle.setClassLoader(PlayerInfographicFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("puuid")) {
                throw IllegalArgumentException("Required argument \"puuid\" is missing and does not have an android:defaultValue")
            }
            val puuid = bundle.getString("puuid") ?: throw IllegalArgumentException("Argument \"puuid\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("year")) {
                throw IllegalArgumentException("Required argument \"year\" is missing and does not have an android:defaultValue")
            }
            // The key is known to be present, so getInt's default of 0 is never used here.
            val year = bundle.getInt("year")
            if (!bundle.containsKey("region")) {
                throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
            }
            // Region must be Parcelable or Serializable to be read back from the bundle. Otherwise
            // the method throws UnsupportedOperationException after the presence checks have
            // passed.
            if (Parcelable::class.java.isAssignableFrom(Region::class.java) || Serializable::class.java.isAssignableFrom(Region::class.java)) {
                return PlayerInfographicFragmentArgs(puuid, year, bundle.get("region") as Region?
                    ?: throw IllegalArgumentException(
                        "Argument \"region\" is marked as non-null but was passed a null value."
                    ))
            }
            throw UnsupportedOperationException(Region::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    }
}
