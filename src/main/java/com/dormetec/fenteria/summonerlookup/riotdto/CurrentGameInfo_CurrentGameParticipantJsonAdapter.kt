/*
 * Maps a CurrentGameParticipant to and from a JSON object with nine keys. fromJson walks the
 * object once, storing each recognised key in a nullable local and skipping unknown ones. It then
 * calls the constructor with the locals in the same order as the options list. championId, puuid,
 * summonerId and teamId are required: a JSON null fails inside the loop and an absent key fails at
 * construction. bot, profileIconId, both spell ids and perks may be null or missing. toJson writes
 * every key in the options order.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import app.util.UiHelpers

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

class CurrentGameInfo_CurrentGameParticipantJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentGameInfo.CurrentGameParticipant>() {
   /**
    * The position of each name is the number that its when branch in fromJson tests for, so both
    * lists must change together.
    */
   private val options = JsonReader.Options.of("bot", "championId", "profileIconId", "spell1Id", "spell2Id", "puuid", "summonerId", "teamId", "perks")
  
   private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bot")
  
   private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "championId")
  
   /**
    * One nullable adapter serves profileIconId, spell1Id and spell2Id.
    */
   private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "profileIconId")
  
   /**
    * Also reads summonerId; both strings reject a JSON null.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "puuid")
  
   /**
    * perks is decoded by whatever adapter Moshi supplies for CurrentGameInfo.Perks, so the checks
    * on its own fields happen there.
    */
   private val nullablePerksAdapter: JsonAdapter<CurrentGameInfo.Perks?> = moshi.adapter(CurrentGameInfo.Perks::class.java, emptySet(), "perks")

   override fun fromJson(reader: JsonReader): CurrentGameInfo.CurrentGameParticipant {
      var bot: Boolean? = null
      var championId: Long? = null
      var profileIconId: Long? = null
      var spell1Id: Long? = null
      var spell2Id: Long? = null
      var puuid: String? = null
      var summonerId: String? = null
      var teamId: Long? = null
      var perks: CurrentGameInfo.Perks? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> bot = this.nullableBooleanAdapter.fromJson(reader)
            1 -> championId = this.longAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("championId", "championId", reader)
            2 -> profileIconId = this.nullableLongAdapter.fromJson(reader)
            3 -> spell1Id = this.nullableLongAdapter.fromJson(reader)
            4 -> spell2Id = this.nullableLongAdapter.fromJson(reader)
            5 -> puuid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("puuid", "puuid", reader)
            6 -> summonerId = this.stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("summonerId", "summonerId", reader)
            7 -> teamId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teamId", "teamId", reader)
            8 -> perks = this.nullablePerksAdapter.fromJson(reader)
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // Missing properties are checked in argument order, so an object that lacks both championId
      // and puuid reports championId.
      return CurrentGameInfo.CurrentGameParticipant(bot, championId ?: throw Util.missingProperty("championId",
                    "championId", reader), profileIconId, spell1Id,
              spell2Id, puuid ?: throw Util.missingProperty("puuid", "puuid", reader),
              summonerId ?: throw Util.missingProperty("summonerId", "summonerId", reader),
              teamId ?: throw Util.missingProperty("teamId", "teamId", reader), perks)
   }

   override fun toJson(writer: JsonWriter, value_: CurrentGameInfo.CurrentGameParticipant?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("bot")
         // bot goes through the nullable adapter, so a null bot is written instead of failing.
         this.nullableBooleanAdapter.toJson(writer, value_.bot)
         writer.name("championId")
         this.longAdapter.toJson(writer, value_.championId)
         writer.name("profileIconId")
         this.nullableLongAdapter.toJson(writer, value_.profileIconId)
         writer.name("spell1Id")
         this.nullableLongAdapter.toJson(writer, value_.spell1Id)
         writer.name("spell2Id")
         this.nullableLongAdapter.toJson(writer, value_.spell2Id)
         writer.name("puuid")
         this.stringAdapter.toJson(writer, value_.puuid)
         writer.name("summonerId")
         this.stringAdapter.toJson(writer, value_.summonerId)
         writer.name("teamId")
         this.longAdapter.toJson(writer, value_.teamId)
         writer.name("perks")
         this.nullablePerksAdapter.toJson(writer, value_.perks)
         writer.endObject()
      }
   }

   override fun toString(): String {
      return UiHelpers.buildStringWithCapacity(60, "GeneratedJsonAdapter(CurrentGameInfo.CurrentGameParticipant)", "toString(...)")
   }
}
