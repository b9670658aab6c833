/*
 * Converts Perks to and from a JSON object with perkIds, a list of Ints, and the Ints perkStyle
 * and perkSubStyle. All three are required: fromJson rejects a JSON null as soon as it reads one,
 * and an absent key once the object ends, while skipping any unknown key. The constructor takes
 * the two styles before the list, but toJson writes perkIds first, so JSON field order and
 * argument order differ.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import app.util.UiHelpers

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class CurrentGameInfo_PerksJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentGameInfo.Perks>() {
   private val options = JsonReader.Options.of("perkIds", "perkStyle", "perkSubStyle")
  
   /**
    * Built from a parameterized List<Integer> type, so Moshi supplies its collection adapter for
    * that element type.
    */
   private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "perkIds")
  
   /**
    * Used for both perkStyle and perkSubStyle.
    */
   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "perkStyle")

   override fun fromJson(reader: JsonReader): CurrentGameInfo.Perks {
      var perkIds: List<Int>? = null
      var perkStyle: Int? = null
      var perkSubStyle: Int? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> perkIds = this.listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("perkIds", "perkIds", reader)
            1 -> perkStyle = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("perkStyle", "perkStyle", reader)
            2 -> perkSubStyle = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("perkSubStyle", "perkSubStyle", reader)
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // perkIds is checked first, although the constructor takes it last
      val perkIdsValue = perkIds ?: throw Util.missingProperty("perkIds", "perkIds", reader)
      // For {"perkIds":[1],"perkStyle":2}, perkIds and perkStyle pass and perkSubStyle throws
      // missingProperty.
      return CurrentGameInfo.Perks(perkStyle ?: throw Util.missingProperty("perkStyle", "perkStyle", reader),
              perkSubStyle ?: throw Util.missingProperty("perkSubStyle", "perkSubStyle", reader),
              perkIdsValue)
   }

   override fun toJson(writer: JsonWriter, value_: CurrentGameInfo.Perks?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("perkIds")
         // Writes perkIds first, following the options order rather than the constructor's.
         this.listOfIntAdapter.toJson(writer, value_.perkIds)
         writer.name("perkStyle")
         this.intAdapter.toJson(writer, value_.perkStyle)
         writer.name("perkSubStyle")
         this.intAdapter.toJson(writer, value_.perkSubStyle)
         writer.endObject()
      }
   }

   override fun toString(): String {
      return UiHelpers.buildStringWithCapacity(43, "GeneratedJsonAdapter(CurrentGameInfo.Perks)", "toString(...)")
   }
}
