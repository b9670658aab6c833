/*
 * Holds the region and puuid navigation arguments for a fragment and rebuilds them from a Bundle.
 * fromBundle needs both keys present with non-null string values, and throws
 * IllegalArgumentException otherwise, so both fields are never null.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChampionMasteriesFragmentArgs(
        val region: String,
        val puuid: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChampionMasteriesFragmentArgs {
            // Sets the class loader before any read, so parceled bundle contents unmarshal with
            // the app's loader.
            bundle.setClassLoader(ChampionMasteriesFragmentArgs::class.java.getClassLoader())
            val __region : String?
            if (bundle.containsKey("region")) {
                __region = bundle.getString("region")
                // A key stored with a null value is rejected like a missing key, only with a
                // different message.
                if (__region == null) {
                    throw IllegalArgumentException("Argument \"region\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
            }
            val __puuid : String?
            if (bundle.containsKey("puuid")) {
                __puuid = bundle.getString("puuid")
                if (__puuid == null) {
                    throw IllegalArgumentException("Argument \"puuid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"puuid\" is missing and does not have an android:defaultValue")
            }
            return ChampionMasteriesFragmentArgs(__region, __puuid)
        }
    }
}
