/*
 * Reads and writes a ComplexLevelScalingVariable as a JSON object with key v for the list of
 * values and key p for the percent flag. Both keys are required: fromJson throws on an explicit
 * null or on a missing key, and the error names both the field and its JSON key. statId is neither
 * read nor written.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ComplexLevelScalingVariableJsonAdapter(moshi: Moshi) :
		JsonAdapter<ComplexLevelScalingVariable>() {
	private val options: JsonReader.Options = JsonReader.Options.of("v", "p")

	private
	/**
	 * Built for List<Double> with boxed Double elements, since a generic list cannot hold
	 * primitive doubles.
	 */
	val valuesAdapter: JsonAdapter<List<Double>> =
			moshi.adapter<List<Double>>(Types.newParameterizedType(List::class.java,
					Double::class.javaObjectType), emptySet(), "values")

	private
	val displayAsPercentAdapter: JsonAdapter<Boolean> =
			moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "displayAsPercent")

	public override fun toString(): String = buildString(49) {
		append("GeneratedJsonAdapter(").append("ComplexLevelScalingVariable").append(')')
	}

	public override fun fromJson(reader: JsonReader): ComplexLevelScalingVariable {
		var values: List<Double>? = null
		var displayAsPercent: Boolean? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
						"v", reader)
				// Example: {"v":[0.1,0.2],"p":true} gives values [0.1, 0.2] and displayAsPercent
				// true, while {"v":[]} parses the list but throws missingProperty for p after the
				// loop.
				1 -> displayAsPercent =
						displayAsPercentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
								"displayAsPercent", "p", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return ComplexLevelScalingVariable(
				values = values ?: throw Util.missingProperty("values", "v", reader),
				displayAsPercent = displayAsPercent ?: throw Util.missingProperty("displayAsPercent",
						"p", reader)
		)
	}

	public override fun toJson(writer: JsonWriter, value_: ComplexLevelScalingVariable?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("v")
		valuesAdapter.toJson(writer, value_.values)
		writer.name("p")
		displayAsPercentAdapter.toJson(writer, value_.displayAsPercent)
		writer.endObject()
	}
}
