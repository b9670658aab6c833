/*
 * Converts StatListVariable to and from a JSON object keyed s, v and d, using Int, List<Double>
 * and Boolean adapters resolved from Moshi once at construction. fromJson collects fields in any
 * order, skips unknown keys and checks that all three were present only after the closing brace.
 * toJson writes s, v and d in that order.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StatListVariableJsonAdapter(moshi: Moshi) : JsonAdapter<StatListVariable>() {
  val options: JsonReader.Options = JsonReader.Options.of("s", "v", "d")

  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "statId")

  /**
   * Type arguments of a parameterized type must be boxed, so javaObjectType is used to give
   * java.lang.Double rather than the primitive double.
   */
  val listAdapter: JsonAdapter<List<Double>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "value")

  val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "displayAsPercent")

  override fun fromJson(reader: JsonReader): StatListVariable {
    return reader.run {
      var statId: Int? = null
      var value_: List<Double>? = null
      var displayAsPercent: Boolean? = null
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          0 -> statId = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("statId", "s", reader)
          // An empty array yields an empty list and passes. Only a null result for v itself is
          // rejected here.
          1 -> value_ = listAdapter.fromJson(this) ?: throw Util.unexpectedNull("value__", "v",
              reader)
          2 -> displayAsPercent = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull(
              "displayAsPercent", "d", reader)
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      // The checks run in constructor-argument order, so when both s and v are absent the error
      // names statId.
      StatListVariable(
          statId = statId ?: throw Util.missingProperty("statId", "s", reader),
          value = value_ ?: throw Util.missingProperty("value__", "v", reader),
          displayAsPercent = displayAsPercent ?: throw Util.missingProperty("displayAsPercent",
              "d", reader)
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StatListVariable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("s")
      intAdapter.toJson(this, value_.statId)
      name("v")
      listAdapter.toJson(this, value_.value)
      name("d")
      booleanAdapter.toJson(this, value_.displayAsPercent)
      endObject()
    }
  }

  /**
   * 38 characters: 21 for the prefix, 16 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("StatListVariable").append(')')
  }
}
