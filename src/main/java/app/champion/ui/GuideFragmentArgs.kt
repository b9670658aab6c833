/*
 * Reads the guide screen's navigation arguments from a Bundle: an Int champion_id and a non-null
 * String url, both required.
 */
package app.champion.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class GuideFragmentArgs(
        val championId: Int,
        val url: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GuideFragmentArgs {
            bundle.classLoader = GuideFragmentArgs::class.java.classLoader
            val __championId : Int
            // The containsKey check is needed because getInt returns 0 for a missing key, which
            // would hide the error.
            if (bundle.containsKey("champion_id")) {
                __championId = bundle.getInt("champion_id")
            } else {
                throw IllegalArgumentException("Required argument \"champion_id\" is missing and does not have an android:defaultValue")
            }
            val __url : String?
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
                // A key that is present with a null value is rejected just like a missing one, so
                // url is never null in the result.
                if (__url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            return GuideFragmentArgs(__championId, __url)
        }
    }
}
