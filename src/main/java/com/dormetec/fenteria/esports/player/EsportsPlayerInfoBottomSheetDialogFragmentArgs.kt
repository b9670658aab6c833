/*
 * Converts the bottom sheet's navigation arguments to and from a Bundle under the keys "id" and
 * "player". fromBundle requires both keys. Id may be null, but a null player is rejected with
 * IllegalArgumentException. toBundle writes the same two keys, so its output passes fromBundle's
 * checks and yields equal arguments.
 */
package com.dormetec.fenteria.esports.player

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import java.io.Serializable

data class EsportsPlayerInfoBottomSheetDialogFragmentArgs (
    val id: String?,
    val player: EsportsPlayer
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): EsportsPlayerInfoBottomSheetDialogFragmentArgs {
            // Setting the class loader first lets the bundle unparcel EsportsPlayer with the app's
            // classes.
            bundle.classLoader = EsportsPlayerInfoBottomSheetDialogFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("id")) {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            var id = bundle.getString("id")
            if (!bundle.containsKey("player")) {
                throw IllegalArgumentException("Required argument \"player\" is missing and does not have an android:defaultValue")
            }
            // This checks the declared type, not the value, so the UnsupportedOperationException
            // fires only if EsportsPlayer implements neither interface.
            if (Parcelable::class.java.isAssignableFrom(EsportsPlayer::class.java) || Serializable::class.java.isAssignableFrom(EsportsPlayer::class.java)) {
                // Unlike the fragment's args, player is non-null here. A key present with a null
                // value reaches the exception below instead of being accepted.
                var player = bundle.get("player") as EsportsPlayer?
                if (player == null) {
                    throw IllegalArgumentException("Argument \"player\" is marked as non-null but was passed a null value.")
                } else {
                    return EsportsPlayerInfoBottomSheetDialogFragmentArgs(id, player)
                }
            } else {
                throw UnsupportedOperationException("${EsportsPlayer::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    fun toBundle(): Bundle {
        val result = Bundle()
        // A null id is still written as a key. For example, toBundle with id = null stores "id" ->
        // null, and fromBundle accepts it because containsKey("id") is true.
        result.putString("id", id)
        // Parcelable is tried first, so a type implementing both interfaces is written with
        // putParcelable, and fromBundle reads it back through bundle.get.
        if (Parcelable::class.java.isAssignableFrom(EsportsPlayer::class.java)) {
            result.putParcelable("player", player as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EsportsPlayer::class.java)) {
            result.putSerializable("player", player as Serializable)
        } else {
            throw UnsupportedOperationException("${EsportsPlayer::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

}
