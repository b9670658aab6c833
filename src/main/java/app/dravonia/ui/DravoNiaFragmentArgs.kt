/*
 * Reads the required champion_id navigation argument from a Bundle and throws if the key is
 * absent.
 */
package app.dravonia.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class DravoNiaFragmentArgs(
    val championId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DravoNiaFragmentArgs {
            bundle.classLoader = DravoNiaFragmentArgs::class.java.classLoader
            val championId: Int
            // containsKey is checked first because getInt returns 0 for a missing key.
            if (bundle.containsKey("champion_id")) {
                championId = bundle.getInt("champion_id")
            } else {
                throw IllegalArgumentException("Required argument \"champion_id\" is missing and does not have an android:defaultValue");
            }

            return DravoNiaFragmentArgs(championId)
        }
    }
}
