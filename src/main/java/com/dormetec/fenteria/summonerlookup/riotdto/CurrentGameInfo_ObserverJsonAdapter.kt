/*
 * Reads and writes an Observer, whose only key is encryptionKey. fromJson accepts a missing or
 * null encryptionKey and skips every other key, so an empty object {} yields Observer(null).
 * toJson always emits the name and passes the value, null or not, to the nullable string adapter.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import app.util.UiHelpers

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class CurrentGameInfo_ObserverJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentGameInfo.Observer>() {
   private val options = JsonReader.Options.of("encryptionKey")
  
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "encryptionKey")

   override fun fromJson(reader: JsonReader): CurrentGameInfo.Observer {
      var encryptionKey: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            // No presence check follows, so an absent key and an explicit null both leave
            // encryptionKey null.
            0 -> encryptionKey = this.nullableStringAdapter.fromJson(reader)
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      return CurrentGameInfo.Observer(encryptionKey)
   }

   override fun toJson(writer: JsonWriter, value_: CurrentGameInfo.Observer?) {
      if (value_ == null) {
         // A null Observer is refused here; a caller writing an optional value must wrap this
         // adapter with nullSafe().
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("encryptionKey")
         this.nullableStringAdapter.toJson(writer, value_.encryptionKey)
         writer.endObject()
      }
   }

   override fun toString(): String {
      return UiHelpers.buildStringWithCapacity(46, "GeneratedJsonAdapter(CurrentGameInfo.Observer)", "toString(...)")
   }
}
