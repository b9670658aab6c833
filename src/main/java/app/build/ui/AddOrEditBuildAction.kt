/*
 * Packs a champion id and an optional build entry into a navigation action that targets the global
 * add-or-edit-build destination. The arguments Bundle stores them under the keys "champion_id" and
 * "entry".
 */
package app.build.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.DbBcEntry
import java.io.Serializable

data class AddOrEditBuildAction(
  val championId: Int,
  val entry: DbBcEntry?
) : NavDirections {
  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putInt("champion_id", this.championId)
      // The entry's class is checked at runtime. A Parcelable class is stored with putParcelable;
      // otherwise a Serializable class is stored with putSerializable. A null entry passes through
      // the nullable cast and is stored as null under "entry". If the class implements neither
      // interface, every read of arguments throws.
      if (Parcelable::class.java.isAssignableFrom(DbBcEntry::class.java)) {
        result.putParcelable("entry", this.entry as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(DbBcEntry::class.java)) {
        result.putSerializable("entry", this.entry as Serializable?)
      } else {
        throw UnsupportedOperationException(DbBcEntry::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  override val actionId: Int
    get() = R.id.action_global_add_or_edit_build_fragment

  override fun toString(): String =
    "ActionGlobalAddOrEditBuildFragment(championId=" + championId + ", entry=" + entry + ")"
}
