/*
 * Builds the navigation requests that leave the team screen for a player screen or a match screen.
 * Each nested class stores its arguments, names its navigation action through actionId, and packs
 * its values into a fresh Bundle each time arguments is read. The companion functions are the way
 * callers create them. Equality and hashing compare argument values, so two requests with equal
 * arguments count as the same.
 */
package com.dormetec.fenteria.esports

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.EsportsTournament
import java.io.Serializable

/**
 * The private constructor means this outer class is never instantiated, so it serves only as a
 * namespace for the nested classes and the companion object.
 */
abstract class EsportsTeamFragmentDirections private constructor() {
  class ActionEsportsTeamFragmentToEsportsPlayerFragment(
    val player: EsportsPlayer?
  ) : NavDirections {
    /**
     * This action id must exist in the app's navigation graph, which decides the destination
     * screen.
     */
    override val actionId: Int = R.id.action_esportsTeamFragment_to_esportsPlayerFragment

    val id: String? = null

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        // The argument's class picks whether it is stored as Parcelable or Serializable. If it is
        // neither, the exception is thrown when arguments is read, not when the object is built.
        if (Parcelable::class.java.isAssignableFrom(EsportsPlayer::class.java)) {
          // A nullable cast is used so that a null player is stored under "player" as null instead
          // of failing the cast.
          result.putParcelable("player", this.player as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(EsportsPlayer::class.java)) {
          result.putSerializable("player", this.player as Serializable?)
        } else {
          throw UnsupportedOperationException(EsportsPlayer::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    @Suppress("NAME_SHADOWING")
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionEsportsTeamFragmentToEsportsPlayerFragment) return false

      // Equality requires both id and player to be equal, with null equal only to null.
      if (this.id != other.id) return false
      if (this.player != other.player) return false
      return true
    }

    override fun hashCode(): Int {
      // For example, a null id gives 0, so the result is 31 * 0 plus the player's hash, which is
      // just the player's hash.
      var result = id?.hashCode() ?: 0
      result = 31 * result + (player?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "ActionEsportsTeamFragmentToEsportsPlayerFragment(id=$id, player=$player)"
  }

  class ActionEsportsTeamFragmentToEsportsMatchFragment(
    val scheduleItem: EsportsScheduleItem,
    val tournament: EsportsTournament?
  ) : NavDirections {
    override val actionId: Int = R.id.action_esportsTeamFragment_to_esportsMatchFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(EsportsScheduleItem::class.java)) {
          // A non-null cast is used here because scheduleItem is required, unlike tournament
          // below, which accepts null.
          result.putParcelable("schedule_item", this.scheduleItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EsportsScheduleItem::class.java)) {
          result.putSerializable("schedule_item", this.scheduleItem as Serializable)
        } else {
          throw UnsupportedOperationException(EsportsScheduleItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(EsportsTournament::class.java)) {
          result.putParcelable("tournament", this.tournament as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(EsportsTournament::class.java)) {
          result.putSerializable("tournament", this.tournament as Serializable?)
        } else {
          throw UnsupportedOperationException(EsportsTournament::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    @Suppress("NAME_SHADOWING")
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionEsportsTeamFragmentToEsportsMatchFragment) return false

      if (this.scheduleItem != other.scheduleItem) return false
      if (this.tournament != other.tournament) return false
      return true
    }

    override fun hashCode(): Int {
      // scheduleItem is never null, so its hash needs no null fallback.
      var result = scheduleItem.hashCode()
      result = 31 * result + (tournament?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "ActionEsportsTeamFragmentToEsportsMatchFragment(scheduleItem=$scheduleItem, tournament=$tournament)"
  }

  companion object {
    /**
     * The return type is the NavDirections interface, which hides the concrete class from callers.
     */
    fun actionEsportsTeamFragmentToEsportsPlayerFragment(player: EsportsPlayer?): NavDirections =
      ActionEsportsTeamFragmentToEsportsPlayerFragment(player)

    fun actionEsportsTeamFragmentToEsportsMatchFragment(scheduleItem: EsportsScheduleItem, tournament: EsportsTournament?): NavDirections =
      ActionEsportsTeamFragmentToEsportsMatchFragment(scheduleItem, tournament)
  }
}
