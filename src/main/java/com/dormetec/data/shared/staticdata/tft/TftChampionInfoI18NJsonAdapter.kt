/*
 * Converts TftChampionInfoI18N to and from a JSON object holding name, ability and key. fromJson
 * collects each known key into a nullable local, skips the rest, and after endObject requires all
 * three. toJson writes them back in the fixed order name, ability, key. Nested ability objects go
 * through whatever adapter Moshi supplies for TftAbilityInfoI18N.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TftChampionInfoI18NJsonAdapter(moshi: Moshi) : JsonAdapter<TftChampionInfoI18N>() {

	private val options: Options = Options.of("name", "ability", "key")

	/**
	 * One String adapter serves both name and key, and the "name" label does not tie it to that
	 * field.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"name")

	private val abilityAdapter: JsonAdapter<TftAbilityInfoI18N> =
			moshi.adapter(TftAbilityInfoI18N::class.java, emptySet(), "ability")

	override fun fromJson(reader: JsonReader): TftChampionInfoI18N {
		reader.beginObject()
		var name: String? = null
		var ability: TftAbilityInfoI18N? = null
		var key: String? = null
		while (reader.hasNext()) {
			// selectName returns -1 without consuming the key, which is why the unknown branch
			// calls skipName before skipValue.
			when (reader.selectName(options)) {
				0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
				1 -> ability = abilityAdapter.fromJson(reader) ?: throw unexpectedNull("ability", "ability", reader)
				2 -> key = stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// For example, {"name":"A","key":"b"} passes the loop but throws here because ability is
		// absent.
		return TftChampionInfoI18N(
				name = name ?: throw missingProperty("name", "name", reader),
				ability = ability ?: throw missingProperty("ability", "ability", reader),
				key = key ?: throw missingProperty("key", "key", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: TftChampionInfoI18N?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("name")
		stringAdapter.toJson(writer, value_.name)
		writer.name("ability")
		abilityAdapter.toJson(writer, value_.ability)
		writer.name("key")
		stringAdapter.toJson(writer, value_.key)
		writer.endObject()
	}

	override fun toString(): String = buildString(41) {
		append("GeneratedJsonAdapter(").append("TftChampionInfoI18N").append(')') }
}
