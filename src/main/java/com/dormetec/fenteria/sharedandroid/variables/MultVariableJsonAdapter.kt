/*
 * Converts MultVariable to and from a JSON object keyed p1 and p2, handling both values with one
 * DescriptionVariable adapter that Moshi supplies when this adapter is built. Reading accepts the
 * keys in any order and builds the object only after the closing brace. Writing always emits p1
 * then p2.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MultVariableJsonAdapter(moshi: Moshi) : JsonAdapter<MultVariable>() {
  /**
   * selectName returns a key's position in this list, so 0 means p1 and 1 means p2. Reordering
   * these keys would swap the branches below.
   */
  val options: JsonReader.Options = JsonReader.Options.of("p1", "p2")

  val descriptionVariableAdapter: JsonAdapter<DescriptionVariable> =
      moshi.adapter(DescriptionVariable::class.java, emptySet(), "part1")

  override fun fromJson(reader: JsonReader): MultVariable {
    return reader.run {
      var part1: DescriptionVariable? = null
      var part2: DescriptionVariable? = null
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          0 -> part1 = descriptionVariableAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("part1", "p1", reader)
          1 -> part2 = descriptionVariableAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("part2", "p2", reader)
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      // A repeated key overwrites the earlier part, and a null result from the part adapter has
      // already thrown in the loop. What is left to check is a key that never appeared, which
      // throws here.
      MultVariable(
          part1 = part1 ?: throw Util.missingProperty("part1", "p1", reader),
          part2 = part2 ?: throw Util.missingProperty("part2", "p2", reader)
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MultVariable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("p1")
      descriptionVariableAdapter.toJson(this, value_.part1)
      name("p2")
      descriptionVariableAdapter.toJson(this, value_.part2)
      endObject()
    }
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("MultVariable").append(')')
  }
}
