/*
 * Converts TftCompleteDataI18N to and from a JSON object with champions, sets, traits and items.
 * Each value goes to a nested adapter that Moshi resolves once, at construction, for its list or
 * object type. fromJson collects the four values in any key order, skips unknown keys and fails if
 * any value is null or missing. toJson writes them back in fixed order.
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

class TftCompleteDataI18NJsonAdapter(moshi: Moshi) : JsonAdapter<TftCompleteDataI18N>() {

	private val options: Options = Options.of("champions", "sets", "traits", "items")

	private val championsAdapter: JsonAdapter<List<TftChampionInfoI18N>> =
			moshi.adapter(Types.newParameterizedType(List::class.java,
					TftChampionInfoI18N::class.java), emptySet(), "champions")

	/**
	 * When Moshi supplies TftAllSetDataI18NJsonAdapter here, that adapter keeps no members, so
	 * whatever the set object holds is dropped and written back as {}.
	 */
	private val setsAdapter: JsonAdapter<TftAllSetDataI18N> =
			moshi.adapter(TftAllSetDataI18N::class.java, emptySet(), "sets")

	private val traitsAdapter: JsonAdapter<List<TftTraitInfoI18N>> =
			moshi.adapter(Types.newParameterizedType(List::class.java,
					TftTraitInfoI18N::class.java), emptySet(), "traits")

	private val itemsAdapter: JsonAdapter<List<TftItemInfoI18N>> =
			moshi.adapter(Types.newParameterizedType(List::class.java,
					TftItemInfoI18N::class.java), emptySet(), "items")

	override fun fromJson(reader: JsonReader): TftCompleteDataI18N {
		reader.beginObject()
		var champions: List<TftChampionInfoI18N>? = null
		var sets: TftAllSetDataI18N? = null
		var traits: List<TftTraitInfoI18N>? = null
		var items: List<TftItemInfoI18N>? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A JSON null for any list is rejected here, while an empty array [] is accepted
				// and yields an empty list.
				0 -> champions = championsAdapter.fromJson(reader) ?: throw unexpectedNull(
						"champions", "champions", reader)
				1 -> sets = setsAdapter.fromJson(reader) ?: throw unexpectedNull("sets", "sets",
						reader)
				2 -> traits = traitsAdapter.fromJson(reader) ?: throw unexpectedNull("traits",
						"traits", reader)
				3 -> items = itemsAdapter.fromJson(reader) ?: throw unexpectedNull("items", "items",
						reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		// endObject comes before the checks, so a missing key is reported only once the whole
		// object has been consumed.
		reader.endObject()
		return TftCompleteDataI18N(
				champions = champions ?: throw missingProperty("champions", "champions", reader),
				sets = sets ?: throw missingProperty("sets", "sets", reader),
				traits = traits ?: throw missingProperty("traits", "traits", reader),
				items = items ?: throw missingProperty("items", "items", reader)
		)
	}

	/**
	 * Passing null throws instead of writing JSON null, and callers that need a null written wrap
	 * the adapter with nullSafe().
	 */
	override fun toJson(writer: JsonWriter, value_: TftCompleteDataI18N?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("champions")
		championsAdapter.toJson(writer, value_.champions)
		writer.name("sets")
		setsAdapter.toJson(writer, value_.sets)
		writer.name("traits")
		traitsAdapter.toJson(writer, value_.traits)
		writer.name("items")
		itemsAdapter.toJson(writer, value_.items)
		writer.endObject()
	}

	override fun toString(): String = buildString(41) {
		append("GeneratedJsonAdapter(").append("TftCompleteDataI18N").append(')') }
}
