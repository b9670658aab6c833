/*
 * Rebuilds the player fragment's navigation arguments from a Bundle. Both the "id" and "player"
 * keys must be present, but either value may be null. The player is read only after checking that
 * EsportsPlayer is Parcelable or Serializable.
 */
package com.dormetec.fenteria.esports.player

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import java.io.Serializable

data class EsportsPlayerFragmentArgs (
    val id: String?,
    val player: EsportsPlayer?
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): EsportsPlayerFragmentArgs {
            // Setting the class loader first lets the bundle unparcel EsportsPlayer with the app's
            // classes.
            bundle.classLoader = EsportsPlayerFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("id")) {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            var id = bundle.getString("id")
            if (!bundle.containsKey("player")) {
                throw IllegalArgumentException("Required argument \"player\" is missing and does not have an android:defaultValue")
            }
            // This tests the declared type, not the stored value, so the throw fires only if
            // EsportsPlayer implements neither interface.
            if (Parcelable::class.java.isAssignableFrom(EsportsPlayer::class.java) || Serializable::class.java.isAssignableFrom(EsportsPlayer::class.java)) {
                // A key present with a null value yields a null player, which is accepted here.
                var player = bundle.get("player") as EsportsPlayer?
                return EsportsPlayerFragmentArgs(id, player)
            } else {
                throw UnsupportedOperationException("${EsportsPlayer::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }
}
