/*
 * Holds a match timeline of frames and derives, for each participant, an item build and a skill
 * order from the frame events. Callers must run buildCaches before getItemBuild or getSkillOrder,
 * which return empty results until then. buildCaches fills both maps in one run. It first buckets
 * events by participant and applies undos, then splits each participant's events into timed
 * purchase groups and a skill sequence.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import android.os.Parcelable
import android.util.Log
import com.dormetec.fenteria.summonerlookup.enums.EventType
import com.squareup.moshi.JsonClass
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
@Suppress("ArrayInDataClass")
class Timeline(
  val frameInterval: Long = 0,
  val frames: List<Frame>? = null
) : Parcelable {
  @JsonClass(generateAdapter = true)
  @Parcelize
  class Frame(
    val events: List<MatchDetail.Event>? = null,
    val participantFrames: Map<Int, MatchDetail.ParticipantFrame>? = null,
    val timestamp: Long
  ) : Parcelable

  /**
   * Skill order per participant id as 0-based slots; null until buildCaches runs.
   */
  @Transient
  private var skillOrder: MutableMap<Int, IntArray>? = null

  /**
   * Purchase and sale events per participant, grouped into time-bounded buy groups; null until
   * buildCaches runs.
   */
  @Transient
  private var itemBuild: MutableMap<Int, List<List<MatchDetail.Event>>>? = null

  fun buildCaches() {
    // This guard makes the build run only once; skillOrder is assigned next to it, so a non-null
    // itemBuild means both maps exist.
    if (itemBuild != null) return
    val itemEventMap = HashMap<Int, MutableList<MatchDetail.Event>>()
    itemBuild = HashMap()
    skillOrder = HashMap()
    for (frame in frames ?: emptyList()) {
      val events = frame.events ?: emptyList<MatchDetail.Event>()
      for (event in events) {
        try {
          when (event.type) {
            EventType.ITEM_PURCHASED, EventType.ITEM_SOLD,
              EventType.SKILL_LEVEL_UP, EventType.ITEM_DESTROYED -> {
              // A null participantId makes requireNotNull throw, and the catch below records the
              // exception and skips just that event.
              val list = itemEventMap.getOrPut(requireNotNull(event.participantId)) {
                ArrayList()
              }
              list.add(event)
            }
            EventType.ITEM_UNDO -> {
              val list = itemEventMap[event.participantId]
              if (list != null) {
                // roll back until we hit a purchase event
                var i = list.size - 1
                if (i >= 0) {
                  // Removes entries from the end up to and including the latest ITEM_PURCHASED,
                  // along with any sells, skill-ups or destroys after it; e.g. [buy A, buy B, sell
                  // C] becomes [buy A], and a list with no purchase is emptied.
                  do {
                    val e = list[i]
                    list.removeAt(i)
                    i--
                  } while (e.type != EventType.ITEM_PURCHASED && i >= 0)
                }
              } else {
                // This shouldn't be possible. fingers crossed.
                Log.e(TAG, "Undo is first event? How is this possible? D:")
              }
            }
            // There is no else branch, so a new EventType constant needs a branch here to keep the
            // when exhaustive.
            EventType.PORO_KING_SUMMON, EventType.WARD_KILL, EventType.ASCENDED_EVENT,
              EventType.BUILDING_KILL, EventType.CAPTURE_POINT, EventType.CHAMPION_KILL,
              EventType.ELITE_MONSTER_KILL, EventType.WARD_PLACED, EventType.PAUSE_END,
              EventType.GAME_END, EventType.LEVEL_UP, EventType.CHAMPION_SPECIAL_KILL,
              EventType.CHAMPION_TRANSFORM, EventType.TURRET_PLATE_DESTROYED,
              EventType.DRAGON_SOUL_GIVEN, EventType.OBJECTIVE_BOUNTY_FINISH,
              EventType.OBJECTIVE_BOUNTY_PRESTART, EventType.PAUSE_START,
              EventType.UNKNOWN -> {}
          }
        } catch (e: Exception) {
          FirebaseCrashlytics.getInstance().recordException(e)
        }
      }
    }

    for (entry in itemEventMap.entries) {
      val participantId = entry.key
      val list = entry.value
      val skillOrderList = mutableListOf<Int>()
      val itemEventList = mutableListOf<List<MatchDetail.Event>>()
      var tempList = mutableListOf<MatchDetail.Event>()
      var buyGroupTimeLimit = 0L
      for (event in list) {
        when (event.type) {
          EventType.ITEM_PURCHASED, EventType.ITEM_SOLD -> {
            // A group starts at its first event's timestamp and takes events up to 30000 later;
            // purchases at 0, 20000 and 40000 give groups [0, 20000] and [40000].
            if (event.timestamp - buyGroupTimeLimit > 30000) {
              if (tempList.size > 0) {
                itemEventList.add(tempList)
              }
              tempList = mutableListOf()
              buyGroupTimeLimit = event.timestamp
            }
            tempList.add(event)
          }
          // skillSlot is 1-based in the event, so slot 1 is stored as 0.
          EventType.SKILL_LEVEL_UP -> skillOrderList.add(requireNotNull(event.skillSlot) - 1)
          EventType.ITEM_UNDO -> Log.e(TAG, "Undos should not be here...")
          else -> {}
        }
      }

      // Adds the last open group, which the loop only closes when a later event starts a new one.
      if (tempList.size != 0) {
        itemEventList.add(tempList)
      }

      val skillBuild = IntArray(skillOrderList.size)
      var i = 0
      for (s in skillOrderList) {
        skillBuild[i++] = s
      }

      skillOrder!![participantId] = skillBuild
      itemBuild!![participantId] = itemEventList
    }
  }

  /**
   * Empty when buildCaches has not run or when the participant had no tracked events.
   */
  fun getItemBuild(participantId: Int) =
    itemBuild?.get(participantId) ?: emptyList<List<MatchDetail.Event>>()

  fun getSkillOrder(participantId: Int) = skillOrder?.get(participantId) ?: IntArray(0)
  companion object {
    private const val TAG = "Timeline"
  }
}
