/*
 * Holds the two navigation arguments of the player match history screen and rebuilds them from a
 * Bundle by reading "player_id" and "tournament_id" as strings.
 */
package com.dormetec.fenteria.esports

import android.os.Bundle
import androidx.navigation.NavArgs

public data class EsportsPlayerMatchHistoryFragmentArgs(
    public val playerId: String,
    public val tournamentId: String
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EsportsPlayerMatchHistoryFragmentArgs {
      // Setting the class loader before any read lets the Bundle unparcel its contents with this
      // app's classes.
      bundle.setClassLoader(EsportsPlayerMatchHistoryFragmentArgs::class.java.getClassLoader())
      val __playerId : String?
      if (bundle.containsKey("player_id")) {
        __playerId = bundle.getString("player_id")
        if (__playerId == null) {
          throw IllegalArgumentException("Argument \"player_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"player_id\" is missing and does not have an android:defaultValue")
      }
      val __tournamentId : String?
      if (bundle.containsKey("tournament_id")) {
        __tournamentId = bundle.getString("tournament_id")
        if (__tournamentId == null) {
          throw IllegalArgumentException("Argument \"tournament_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tournament_id\" is missing and does not have an android:defaultValue")
      }
      return EsportsPlayerMatchHistoryFragmentArgs(__playerId, __tournamentId)
    }
  }
}
