/*
 * Holds the arguments a champion screen receives, rebuilt from a Bundle by fromBundle. The keys
 * launched_from, champion_id and shared_element_name must be present, and each missing one throws
 * IllegalArgumentException. start_page_id is optional and falls back to 0.
 */
package app.build.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChampionNavArgs(
    val launchedFrom: Int,
    val championId: Int,
    val sharedElementName: String?,
    val startPageId: Int
) : NavArgs {

    // Uses the navigation graph's args name rather than this class's name.
    override fun toString(): String {
        return "ChampionNavGraphArgs(launchedFrom=$launchedFrom, championId=$championId, sharedElementName=$sharedElementName, startPageId=$startPageId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChampionNavArgs {
            // The class loader is set first so the bundle can unparcel its values with this
            // class's loader when they are read below.
            bundle.setClassLoader(ChampionNavArgs::class.java.classLoader)
            val launchedFrom: Int
            if (bundle.containsKey("launched_from")) {
                launchedFrom = bundle.getInt("launched_from")
            } else {
                throw IllegalArgumentException("Required argument \"launched_from\" is missing and does not have an android:defaultValue")
            }
            val championId: Int
            if (bundle.containsKey("champion_id")) {
                championId = bundle.getInt("champion_id")
            } else {
                throw IllegalArgumentException("Required argument \"champion_id\" is missing and does not have an android:defaultValue")
            }
            // Only the key has to be present; the value may be null. A bundle that maps
            // shared_element_name to null still succeeds and gives a null name.
            val sharedElementName: String?
            if (bundle.containsKey("shared_element_name")) {
                sharedElementName = bundle.getString("shared_element_name")
            } else {
                throw IllegalArgumentException("Required argument \"shared_element_name\" is missing and does not have an android:defaultValue")
            }
            val startPageId: Int
            if (bundle.containsKey("start_page_id")) {
                startPageId = bundle.getInt("start_page_id")
            } else {
                // Example: a bundle with launched_from=1, champion_id=5 and
                // shared_element_name="x", but no start_page_id, gives ChampionNavArgs(1, 5, "x",
                // 0).
                startPageId = 0
            }
            return ChampionNavArgs(launchedFrom, championId, sharedElementName, startPageId)
        }
    }
}
