/*
 * Converts a BannedChampion to and from a JSON object with the keys pickTurn, championId and
 * teamId. fromJson stores each known key in a local, skips any other key, and builds the object
 * once the object ends. It rejects a JSON null or an absent value for pickTurn or teamId, while
 * championId may be null or missing. toJson writes all three keys in that fixed order.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import app.util.UiHelpers

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

/**
 * Moshi adapter reading and writing [CurrentGameInfo.BannedChampion].
 */
class CurrentGameInfo_BannedChampionJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentGameInfo.BannedChampion>() {
   /**
    * Each index here must match its when branch in fromJson: 0 is pickTurn, 1 is championId and 2
    * is teamId.
    */
   private val options = JsonReader.Options.of("pickTurn", "championId", "teamId")
  
   /**
    * Shared by pickTurn and teamId, which are both non-null Ints.
    */
   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "pickTurn")
  
   private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "championId")

   override fun fromJson(reader: JsonReader): CurrentGameInfo.BannedChampion {
      var pickTurn: Int? = null
      var championId: Int? = null
      var teamId: Int? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> pickTurn = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pickTurn", "pickTurn", reader)
            // A repeated key overwrites the earlier value, and a JSON null is kept as null.
            1 -> championId = this.nullableIntAdapter.fromJson(reader)
            2 -> teamId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teamId", "teamId", reader)
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // An empty object {} fails here on pickTurn before teamId is checked.
      return CurrentGameInfo.BannedChampion(pickTurn ?: throw Util.missingProperty("pickTurn", "pickTurn", reader),
              championId, teamId ?: throw Util.missingProperty("teamId", "teamId", reader))
   }

   override fun toJson(writer: JsonWriter, value_: CurrentGameInfo.BannedChampion?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("pickTurn")
         this.intAdapter.toJson(writer, value_.pickTurn)
         writer.name("championId")
         this.nullableIntAdapter.toJson(writer, value_.championId)
         writer.name("teamId")
         this.intAdapter.toJson(writer, value_.teamId)
         writer.endObject()
      }
   }

   override fun toString(): String {
      // 52 is the length of the literal: 21 characters for the prefix, 30 for the class name and 1
      // for the closing parenthesis.
      return UiHelpers.buildStringWithCapacity(52, "GeneratedJsonAdapter(CurrentGameInfo.BannedChampion)", "toString(...)")
   }
}
