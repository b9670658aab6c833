/*
 * Converts TftChampionInfo to and from a JSON object with seven required keys. fromJson reads the
 * keys in any order into nullable locals, rejects explicit nulls and skips unknown names, then
 * checks after endObject that every key appeared. toJson writes the same seven keys in the order
 * of the options table and hands each value to a per-type adapter. name, iconPath and key share
 * one String adapter.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TftChampionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TftChampionInfo>() {

	/**
	 * Positions 0 to 6 must match the branch numbers in fromJson.
	 */
	private val options: Options = Options.of("cost", "traits", "stats", "name", "iconPath",
			"ability", "key")

	/**
	 * Built from the primitive int class, so cost must be a JSON number with an integral value:
	 * 1.5 fails while 2.0 reads as 2.
	 */
	private val costAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
			emptySet(), "cost")

	private val traitsAdapter: JsonAdapter<List<String>> =
			moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
					emptySet(), "traits")

	/**
	 * Map values use the boxed Double type because a parameterized type cannot carry a primitive
	 * argument.
	 */
	private val statsAdapter: JsonAdapter<Map<String, Double>> =
			moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Double::class.javaObjectType), emptySet(), "stats")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"name")

	private val abilityAdapter: JsonAdapter<TftAbilityInfo> = moshi.adapter(TftAbilityInfo::class.java, emptySet(), "ability")

	override fun fromJson(reader: JsonReader): TftChampionInfo {
		var cost: Int? = null
		var traits: List<String>? = null
		var stats: Map<String, Double>? = null
		var name: String? = null
		var iconPath: String? = null
		var ability: TftAbilityInfo? = null
		var key: String? = null
		// The locals above start as null so that an absent key can be told apart after the loop.
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> cost = costAdapter.fromJson(reader) ?: throw unexpectedNull("cost", "cost",
						reader)
				1 -> traits = traitsAdapter.fromJson(reader) ?: throw unexpectedNull("traits",
						"traits", reader)
				2 -> stats = statsAdapter.fromJson(reader) ?: throw unexpectedNull("stats", "stats",
						reader)
				3 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
						reader)
				4 -> iconPath = stringAdapter.fromJson(reader) ?: throw unexpectedNull("iconPath",
						"iconPath", reader)
				5 -> ability = abilityAdapter.fromJson(reader) ?: throw unexpectedNull("ability",
						"ability", reader)
				// A key seen twice keeps its last value, as in every branch.
				6 -> key = stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key",
						reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// The first null local in declaration order decides the error, so an object lacking both
		// cost and key reports cost.
		return TftChampionInfo(
				cost = cost ?: throw missingProperty("cost", "cost", reader),
				traits = traits ?: throw missingProperty("traits", "traits", reader),
				stats = stats ?: throw missingProperty("stats", "stats", reader),
				name = name ?: throw missingProperty("name", "name", reader),
				iconPath = iconPath ?: throw missingProperty("iconPath", "iconPath", reader),
				ability = ability ?: throw missingProperty("ability", "ability", reader),
				key = key ?: throw missingProperty("key", "key", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: TftChampionInfo?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("cost")
		costAdapter.toJson(writer, value_.cost)
		writer.name("traits")
		traitsAdapter.toJson(writer, value_.traits)
		writer.name("stats")
		statsAdapter.toJson(writer, value_.stats)
		writer.name("name")
		stringAdapter.toJson(writer, value_.name)
		writer.name("iconPath")
		stringAdapter.toJson(writer, value_.iconPath)
		writer.name("ability")
		abilityAdapter.toJson(writer, value_.ability)
		writer.name("key")
		stringAdapter.toJson(writer, value_.key)
		writer.endObject()
	}

	/**
	 * 37 is 21 prefix characters, plus 15 for the type name, plus 1 for the closing parenthesis.
	 */
	override fun toString(): String = buildString(37) {
		append("GeneratedJsonAdapter(").append("TftChampionInfo").append(')') }
}
