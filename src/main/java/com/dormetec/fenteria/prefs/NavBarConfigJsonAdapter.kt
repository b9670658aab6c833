/*
 * Reads and writes NavBarConfig as a JSON object with a single navBarDestinations key, and hands
 * the list itself to Moshi's List<Int> adapter. fromJson uses a bitmask to record whether the key
 * appeared. If it did, the primary constructor is called directly. Otherwise a reflective
 * constructor that applies Kotlin defaults is looked up once and cached.
 */
package com.dormetec.fenteria.prefs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NavBarConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NavBarConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("navBarDestinations")

    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "navBarDestinations"
    )

    @Volatile
    private var constructorRef: Constructor<NavBarConfig>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("NavBarConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): NavBarConfig {
        reader.beginObject()
        var navBarDestinations: List<Int>? = null
        // Bit 0 set means navBarDestinations still needs its default; starting from -1 sets every
        // bit.
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key, whose name and
            // value are then skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    navBarDestinations = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("navBarDestinations", "navBarDestinations", reader)
                    // Clear the bit of the defaulted parameter
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        // Equal only when bit 0 was cleared: {"navBarDestinations":[3,1]} takes this branch, while
        // {} goes to the defaults constructor.
        if (mask0 == 0xfffffffe.toInt()) {
            return NavBarConfig(
                navBarDestinations = navBarDestinations as List<Int>
            )
        } else {
            // Use the synthetic defaults constructor so that missing values get their defaults
            val localConstructor: Constructor<NavBarConfig> = constructorRef
                ?: NavBarConfig::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The mask tells the synthetic constructor which parameters to replace with defaults,
            // so the null list passed here is ignored while bit 0 is set.
            return localConstructor.newInstance(navBarDestinations, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NavBarConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key is always written, even when the list equals the default.
        writer.beginObject()
        writer.name("navBarDestinations")
        listOfIntAdapter.toJson(writer, value.navBarDestinations)
        writer.endObject()
    }
}
