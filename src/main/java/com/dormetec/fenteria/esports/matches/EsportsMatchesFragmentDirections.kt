/*
 * Builds the navigation directions out of the esports matches screen. Each nested class pairs one
 * fixed action id with the arguments it packs into a Bundle, and the companion object's factory
 * functions create them and return them as NavDirections. The streams action stores its nullable
 * array under "stream_details". The match action stores the schedule item and the optional
 * tournament under "schedule_item" and "tournament", choosing Parcelable or Serializable storage
 * from their classes. A new Bundle is built on every read of arguments.
 */
package com.dormetec.fenteria.esports.matches

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.EsportsEventDetails
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.EsportsTournament
import java.io.Serializable

/**
 * @see EsportsMatchesFragmentDirections.ActionEsportsMatchesFragmentToEsportsStreamsFragment
 * @see EsportsMatchesFragmentDirections.ActionNavItemEsportsToEsportsMatchFragment
 */
public abstract class EsportsMatchesFragmentDirections {
	/**
	 * Carries an optional array of event details to the streams screen.
	 */
	public class ActionEsportsMatchesFragmentToEsportsStreamsFragment(
		private val streamDetails: Array<EsportsEventDetails>?
	) : NavDirections {
		public override val actionId: Int

		init {
			actionId = R.id.action_esports_matches_fragment_to_esports_streams_fragment
		}

		public override val arguments: Bundle
			get() {
				val bundle = Bundle()
				// A null array is stored as a null value under the key rather than being left out.
				bundle.putParcelableArray("stream_details", this.streamDetails)
				return bundle
			}

		/**
		 * contentToString lists the elements, or prints "null" when the array is null.
		 */
		public override fun toString(): String =
			"ActionEsportsMatchesFragmentToEsportsStreamsFragment(streamDetails=" +
					this.streamDetails.contentToString() + ")"

		public override fun equals(other: Any?): Boolean {
			return when {
				this === other -> true

				// Reference comparison of the array, as in a data class
				other is ActionEsportsMatchesFragmentToEsportsStreamsFragment ->
					(this.streamDetails == other.streamDetails)
				else -> false
			}
		}

		/**
		 * Hashes the array's elements, so a null array hashes to 0.
		 */
		public override fun hashCode(): Int =
			this.streamDetails.contentHashCode()
	}

	/**
	 * Carries a required schedule item and an optional tournament to the match screen.
	 */
	public class ActionNavItemEsportsToEsportsMatchFragment(
		private val scheduleItem: EsportsScheduleItem,
		private val tournament: EsportsTournament?
	) : NavDirections {
		public override val actionId: Int

		init {
			actionId = R.id.action_nav_item_esports_to_esports_match_fragment
		}

		public override fun toString(): String {
			val t1 =
				"ActionNavItemEsportsToEsportsMatchFragment(scheduleItem=${this.scheduleItem}," +
						" tournament=${this.tournament})"
			return t1
		}

		public override fun equals(other: Any?): Boolean {
			return when {
				this === other -> true

				other is ActionNavItemEsportsToEsportsMatchFragment ->
					((this.scheduleItem == other.scheduleItem) &&
							(this.tournament == other.tournament))
				else -> false
			}
		}

		/**
		 * Combines the two hashes with the multiplier 31, and a null tournament adds 0; for
		 * example, an item hash of 2 with no tournament gives 62.
		 */
		public override fun hashCode(): Int =
			(this.scheduleItem.hashCode() * 31 +
					(this.tournament?.hashCode() ?: 0))

		public override val arguments: Bundle
			get() {
				val bundle = Bundle()
				// The check is made on the declared class, not on the runtime instance, so the
				// branch taken is the same for every call. Parcelable is tested first, so a class
				// implementing both interfaces is stored as Parcelable.
				if ((Parcelable::class.java
							.isAssignableFrom(EsportsScheduleItem::class.java))
				) {
					bundle.putParcelable("schedule_item", this.scheduleItem as Parcelable)
				} else if ((Serializable::class.java
						.isAssignableFrom(EsportsScheduleItem::class.java))
				) {
					bundle.putSerializable("schedule_item", this.scheduleItem as Serializable)
				} else {
					// Thrown each time arguments is read, not when the directions object is built.
					throw UnsupportedOperationException(
						"${EsportsScheduleItem::class.java.getName()}" +
								" must implement Parcelable or Serializable or must be an Enum."
					)
				}

				if ((Parcelable::class.java
							.isAssignableFrom(EsportsTournament::class.java))
				) {
					// The nullable cast lets a missing tournament be stored as null under the key.
					bundle.putParcelable("tournament", this.tournament as Parcelable?)
				} else if ((Serializable::class.java
						.isAssignableFrom(EsportsTournament::class.java))
				) {
					bundle.putSerializable("tournament", this.tournament as Serializable?)
				} else {
					throw UnsupportedOperationException(
						"${EsportsTournament::class.java.getName()}" +
								" must implement Parcelable or Serializable or must be an Enum."
					)
				}

				return bundle
			}
	}

	public companion object {
		public fun actionEsportsMatchesFragmentToEsportsStreamsFragment(streamDetails: Array<EsportsEventDetails>?): NavDirections =
			ActionEsportsMatchesFragmentToEsportsStreamsFragment(streamDetails)

		public fun actionNavItemEsportsToEsportsMatchFragment(scheduleItem: EsportsScheduleItem, tournament: EsportsTournament?): NavDirections =
			ActionNavItemEsportsToEsportsMatchFragment(scheduleItem, tournament)

		/**
		 * This action passes no arguments.
		 */
		public fun actionNavItemEsportsToEsportsFutureSchedule(): NavDirections =
			ActionOnlyNavDirections(R.id.action_nav_item_esports_to_esports_future_schedule)
	}
}
