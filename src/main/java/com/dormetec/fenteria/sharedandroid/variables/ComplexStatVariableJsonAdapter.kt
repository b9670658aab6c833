/*
 * Reads and writes a ComplexStatVariable as a JSON object with key p for the TaggedVariable part
 * and key s for statId. fromJson records in a bitmask whether s was seen. With s it calls the
 * constructor directly; without s the reflective defaults constructor supplies statId's default.
 * part is required on both paths.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ComplexStatVariableJsonAdapter(moshi: Moshi) :
		JsonAdapter<ComplexStatVariable>() {
	private val options: JsonReader.Options = JsonReader.Options.of("p", "s")

	private
	val partAdapter: JsonAdapter<TaggedVariable> =
			moshi.adapter<TaggedVariable>(TaggedVariable::class.java, emptySet(), "part")

	private
	val statIdAdapter: JsonAdapter<Int> =
			moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "statId")

	public override fun toString(): String = buildString(41) {
		append("GeneratedJsonAdapter(").append("ComplexStatVariable").append(')')
	}

	@Volatile
	var constructorRef: Constructor<ComplexStatVariable>? = null

	public override fun fromJson(reader: JsonReader): ComplexStatVariable {
		var part_: TaggedVariable? = null
		var statId: Int = 0
		// Only bit 1, which stands for statId, is ever cleared; part has no default, so reading p
		// changes no bit.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					part_ = partAdapter.fromJson(reader) ?: throw Util.unexpectedNull("part", "p",
							reader)
				}
				1 -> {
					statId = statIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statId", "s",
							reader)
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// 0xfffffffd means s was read. Example: {"p":{...},"s":7} takes this branch with statId 7,
		// while {"p":{...}} leaves mask0 at -1 and goes through the cached reflective constructor,
		// which gives statId 0.
		return if (mask0 == 0xfffffffd.toInt()) {
			ComplexStatVariable(
					part = part_ ?: throw Util.missingProperty("part", "p", reader),
					statId = statId
			)
		} else {
			// Looked up once and cached; its arguments are part, statId, the mask and a marker
			// passed as null.
			val localConstructor: Constructor<ComplexStatVariable> = this.constructorRef ?:
			ComplexStatVariable::class.java.getDeclaredConstructor(TaggedVariable::class.java,
					Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
				this.constructorRef = it
			}
			localConstructor.newInstance(
					part_ ?: throw Util.missingProperty("part", "p", reader),
					statId,
					mask0,
					/* DefaultConstructorMarker */ null
			)
		}
	}

	public override fun toJson(writer: JsonWriter, value_: ComplexStatVariable?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("p")
		partAdapter.toJson(writer, value_.part)
		writer.name("s")
		statIdAdapter.toJson(writer, value_.statId)
		writer.endObject()
	}
}
