/*
 * Navigation arguments for the player infographics screen, carrying only the required player id,
 * which fromBundle reads back from a Bundle.
 */
package com.dormetec.fenteria.esports.player_infographics

import android.os.Bundle
import androidx.navigation.NavArgs

data class EsportsPlayerInfographicsFragmentArgs(
        val playerId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EsportsPlayerInfographicsFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.setClassLoader(EsportsPlayerInfographicsFragmentArgs::class.java.classLoader)
            val __playerId : String?
            if (bundle.containsKey("playerId")) {
                __playerId = bundle.getString("playerId")
                if (__playerId == null) {
                    throw IllegalArgumentException("Argument \"playerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"playerId\" is missing and does not have an android:defaultValue")
            }
            return EsportsPlayerInfographicsFragmentArgs(__playerId)
        }
    }
}
