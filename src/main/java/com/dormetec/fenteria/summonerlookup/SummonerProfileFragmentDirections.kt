/*
 * Describes each navigation action leaving the summoner profile screen as an immutable
 * NavDirections value that pairs a navigation-graph action id with an argument Bundle. Callers
 * build one of the nested data classes, directly or through the companion factories, so that a
 * NavController can read actionId and arguments. Each arguments getter chooses per field between
 * putParcelable and putSerializable by checking the declared type's class at runtime. The key
 * strings written here must match the names the destination reads back, so renaming a key on one
 * side alone breaks the hand-off.
 */
package com.dormetec.fenteria.summonerlookup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.MatchRef
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import com.dormetec.fenteria.summonerlookup.match.PlayerSelector
import com.dormetec.fenteria.summonerlookup.riotdto.LeaguePosition
import java.io.Serializable

/**
 * Only a namespace: the private constructor keeps it from being instantiated, and callers work
 * through the nested classes and the companion object.
 */
class SummonerProfileFragmentDirections private constructor() {
  /**
   * Action that reopens the lookup screen for a player; every field is nullable, and a null string
   * is still stored under its key rather than left out.
   */
  data class ActionNavItemSummonerLookupSelf(
    public val region: Region?,
    public val summonerName: String?,
    public val puuid: String?,
    public val accountId: String?
  ) : NavDirections {
    /**
     * The id must name an action in the navigation graph whose destination declares the argument
     * keys written below.
     */
    public override val actionId: Int = R.id.action_nav_item_summoner_lookup_self

    /**
     * A getter, not a stored value, so each read builds a fresh Bundle from the current fields.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The test is on the declared class, not the value, so it gives the same answer on every
        // call; a Kotlin enum takes the Serializable branch because every Java enum implements
        // Serializable. With no else branch here, a Region that is neither would leave the region
        // key out instead of throwing.
        if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
          // The nullable cast lets a null region through, and it is stored as a null value under
          // the key.
          result.putParcelable("region", this.region as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
          result.putSerializable("region", this.region as Serializable?)
        }
        // Keys in this action are snake_case, e.g. summoner_name, not the property name
        // summonerName.
        result.putString("summoner_name", this.summonerName)
        result.putString("puuid", this.puuid)
        result.putString("account_id", this.accountId)
        return result
      }
  }

  public companion object {
    /**
     * Region is required here even though the data class accepts null, while the three identifiers
     * default to null.
     */
    public fun selfAction(
      region: Region,
      summonerName: String? = null,
      puuid: String? = null,
      accountId: String? = null
    ): NavDirections = ActionNavItemSummonerLookupSelf(region, summonerName, puuid, accountId)

    /** The match details of a match a dialog over the profile names (the ranked stats rows). */
    public fun actionToMatchDetails(region: String?, playerSelector: PlayerSelector?, matchV5Id: String?): NavDirections =
        actionNavItemSummonerLookupToMatchDetailsTabbedFragment(region, playerSelector, matchV5Id)

    /**
     * With only the first three arguments, matchRef is null and showCharts is false, which are the
     * values actionToMatchDetails ends up passing.
     */
    public fun actionNavItemSummonerLookupToMatchDetailsTabbedFragment(region: String?,
        playerSelector: PlayerSelector?, matchV5Id: String?, matchRef: MatchRef? = null,
        showCharts: Boolean = false): NavDirections =
        ActionNavItemSummonerLookupToMatchDetailsTabbedFragment(region, playerSelector, matchV5Id,
            matchRef, showCharts)
  }

  /**
   * Both fields are non-null, and unlike the self action this builder throws if Region can be
   * stored neither way.
   */
  data class ActionNavItemSummonerLookupToPlayerInfographicsFragment(
    public val region: Region,
    public val puuid: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nav_item_summoner_lookup_to_player_infographics_fragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("puuid", this.puuid)
        if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
          result.putParcelable("region", this.region as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
          result.putSerializable("region", this.region as Serializable?)
        } else {
          // Thrown whenever Region implements neither interface, even for a value that would have
          // been valid, because the check looks only at the class.
          throw UnsupportedOperationException(Region::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    // puuid comes before region here, unlike the constructor order
    override fun hashCode(): Int {
      // Combines the same two fields that equals compares, so equal actions still hash alike: the
      // result is puuid.hashCode() * 31 + region.hashCode().
      var result = puuid.hashCode()
      result = result * 31 + region.hashCode()
      return result
    }

    /**
     * Omits actionId because that property holds the same constant for every instance.
     */
    override fun toString(): String =
        "ActionNavItemSummonerLookupToPlayerInfographicsFragment(puuid=$puuid, region=$region)"
  }

  /**
   * Unlike the other actions, region travels as a plain String, so the destination must read it
   * with getString rather than as a Region.
   */
  data class ActionNavItemSummonerLookupToChampionMasteriesFragment(
    public val region: String,
    public val puuid: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nav_item_summoner_lookup_to_champion_masteries_fragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("region", this.region)
        result.putString("puuid", this.puuid)
        return result
      }
  }

  /**
   * Carries the ranked queue row that was chosen; leaguePosition and summonerId use camelCase
   * keys, unlike the snake_case keys of most other actions.
   */
  data class ActionNavItemSummonerLookupToLeaguePositionTabbedFragment(
    public val region: Region,
    public val leaguePosition: LeaguePosition,
    public val summonerId: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nav_item_summoner_lookup_to_league_position_tabbed_fragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
          result.putParcelable("region", this.region as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
          result.putSerializable("region", this.region as Serializable?)
        } else {
          throw UnsupportedOperationException(Region::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The region check above runs first, so if both types were unsupported the exception would
        // name Region, not LeaguePosition.
        if (Parcelable::class.java.isAssignableFrom(LeaguePosition::class.java)) {
          result.putParcelable("leaguePosition", this.leaguePosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LeaguePosition::class.java)) {
          result.putSerializable("leaguePosition", this.leaguePosition as Serializable?)
        } else {
          throw UnsupportedOperationException(LeaguePosition::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null summonerId is stored as a null string under the key.
        result.putString("summonerId", this.summonerId)
        return result
      }
  }

  /**
   * Region and puuid may be null, but challengePlayerData is required and is written whole under
   * challenge_player_data.
   */
  data class ActionNavItemSummonerLookupToPlayerChallengesTabbedFragment(
    public val region: Region?,
    public val puuid: String?,
    public val challengePlayerData: PlayerChallengeData
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nav_item_summoner_lookup_to_player_challenges_tabbed_fragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
          result.putParcelable("region", this.region as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
          result.putSerializable("region", this.region as Serializable?)
        } else {
          throw UnsupportedOperationException(Region::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("puuid", this.puuid)
        if (Parcelable::class.java.isAssignableFrom(PlayerChallengeData::class.java)) {
          result.putParcelable("challenge_player_data", this.challengePlayerData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PlayerChallengeData::class.java)) {
          result.putSerializable("challenge_player_data", this.challengePlayerData as Serializable?)
        } else {
          throw UnsupportedOperationException(PlayerChallengeData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Opens the dialog for one challenge title; titleKey is required, while the region and the stat
   * may be null and are then stored as null values.
   */
  data class ActionNavItemSummonerLookupToChallengeTitleInfoDialogFragment(
    public val region: Region?,
    public val titleKey: String,
    public val playerChallengeStat: PlayerChallengeData.ChallengeStatWithTime?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nav_item_summoner_lookup_to_challenge_title_info_dialog_fragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
          result.putParcelable("region", this.region as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
          result.putSerializable("region", this.region as Serializable?)
        } else {
          throw UnsupportedOperationException(Region::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("title_key", this.titleKey)
        // The nested ChallengeStatWithTime type goes through the same Parcelable-then-Serializable
        // check as the top-level types.
        if (Parcelable::class.java.isAssignableFrom(PlayerChallengeData.ChallengeStatWithTime::class.java)) {
          result.putParcelable("player_challenge_stat", this.playerChallengeStat as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PlayerChallengeData.ChallengeStatWithTime::class.java)) {
          result.putSerializable("player_challenge_stat", this.playerChallengeStat as Serializable?)
        } else {
          throw UnsupportedOperationException(PlayerChallengeData.ChallengeStatWithTime::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Every field but showCharts is nullable, so a match can be named by matchV5Id, by matchRef, or
   * both; nothing here checks that either one is present.
   */
  data class ActionNavItemSummonerLookupToMatchDetailsTabbedFragment(
    public val region: String?,
    public val playerSelector: PlayerSelector?,
    public val matchV5Id: String?,
    public val matchRef: MatchRef?,
    public val showCharts: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nav_item_summoner_lookup_to_match_details_tabbed_fragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Region is passed as a String in this action, matching the String region parameter of the
        // companion factories.
        result.putString("region", this.region)
        if (Parcelable::class.java.isAssignableFrom(PlayerSelector::class.java)) {
          result.putParcelable("player_selector", this.playerSelector as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PlayerSelector::class.java)) {
          result.putSerializable("player_selector", this.playerSelector as Serializable?)
        } else {
          throw UnsupportedOperationException(PlayerSelector::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("match_v5_id", this.matchV5Id)
        // As in the self action, there is no throwing branch, so a MatchRef type implementing
        // neither interface leaves match_ref out of the bundle.
        if (Parcelable::class.java.isAssignableFrom(MatchRef::class.java)) {
          result.putParcelable("match_ref", this.matchRef as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MatchRef::class.java)) {
          result.putSerializable("match_ref", this.matchRef as Serializable?)
        }
        // Always written, so the destination finds false rather than a missing key when charts are
        // off.
        result.putBoolean("show_charts", this.showCharts)
        return result
      }
  }

  /**
   * RecentGameStats lives in this same package, which is why it needs no import.
   */
  data class ActionNavItemSummonerLookupToRecentGamesSummaryDialogFragment(
    public val recentGameStats: RecentGameStats
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nav_item_summoner_lookup_to_recent_games_summary_dialog_fragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The stats object is the only argument, written under recent_game_stats.
        if (Parcelable::class.java.isAssignableFrom(RecentGameStats::class.java)) {
          result.putParcelable("recent_game_stats", this.recentGameStats as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RecentGameStats::class.java)) {
          result.putSerializable("recent_game_stats", this.recentGameStats as Serializable?)
        } else {
          throw UnsupportedOperationException(RecentGameStats::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
