/*
 * Converts a MiniSeriesInfo to and from JSON while keeping the constructor defaults for keys that
 * are absent. fromJson records in a bit mask which of the four keys it saw. If all four appeared
 * it calls the normal constructor; otherwise it calls the synthetic default-arguments constructor,
 * which is looked up by reflection and cached in constructorRef. toJson always writes all four
 * keys.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import app.util.UiHelpers

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LeagueEntry_MiniSeriesInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LeagueEntry.MiniSeriesInfo>() {
   private val options = JsonReader.Options.of("target", "wins", "losses", "progress")
  
   private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "target")
  
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "progress")
   /**
    * Volatile so that a constructor cached by one thread is seen by others; concurrent first calls
    * may each look it up and store it.
    */
   @Volatile
   private var constructorRef: Constructor<LeagueEntry.MiniSeriesInfo>? = null

   override fun fromJson(reader: JsonReader): LeagueEntry.MiniSeriesInfo {
      var target: Int? = null
      var wins: Int? = null
      var losses: Int? = null
      var progress: String? = null
      reader.beginObject()
      // each property read clears its bit; set bits mark properties that take their defaults
      var mask = -1
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> {
               // An explicit JSON null still clears the bit, so target ends up null rather than
               // taking its default of 0.
               target = this.nullableIntAdapter.fromJson(reader)
               // -2 clears bit 0; wins, losses and progress clear bits 1, 2 and 3 with -3, -5 and
               // -9.
               mask = mask and -2
            }

            1 -> {
               wins = this.nullableIntAdapter.fromJson(reader)
               mask = mask and -3
            }

            2 -> {
               losses = this.nullableIntAdapter.fromJson(reader)
               mask = mask and -5
            }

            3 -> {
               progress = this.nullableStringAdapter.fromJson(reader)
               mask = mask and -9
            }

            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // -16 is -1 with bits 0 to 3 cleared, which means all four keys were read; unknown keys
      // never touch the mask.
      if (mask == -16) {
         return LeagueEntry.MiniSeriesInfo(target, wins, losses, progress)
      } else {
         // some properties were absent: use the synthetic constructor that fills in defaults
         var localConstructor = this.constructorRef
         if (localConstructor == null) {
            // The parameter list is the four properties, then the int mask, then the
            // default-constructor marker type.
            localConstructor = LeagueEntry.MiniSeriesInfo::class.java.getDeclaredConstructor(
                    Integer::class.java,
                    Integer::class.java,
                    Integer::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
         }
         // For JSON with only target and wins, the mask is -4: bits 2 and 3 stay set, so losses
         // becomes 0 and progress becomes null. The marker argument is passed as null.
         return localConstructor.newInstance(target, wins, losses, progress, mask, null as Any?)
      }
   }

   override fun toJson(writer: JsonWriter, value_: LeagueEntry.MiniSeriesInfo?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("target")
         this.nullableIntAdapter.toJson(writer, value_.target)
         writer.name("wins")
         this.nullableIntAdapter.toJson(writer, value_.wins)
         writer.name("losses")
         this.nullableIntAdapter.toJson(writer, value_.losses)
         writer.name("progress")
         this.nullableStringAdapter.toJson(writer, value_.progress)
         writer.endObject()
      }
   }

   override fun toString(): String {
      return UiHelpers.buildStringWithCapacity(48, "GeneratedJsonAdapter(LeagueEntry.MiniSeriesInfo)", "toString(...)")
   }
}
