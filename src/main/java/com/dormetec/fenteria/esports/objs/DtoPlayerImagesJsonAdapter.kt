/*
 * Converts DtoPlayerImages, a wrapper around a list of player images, to and from a JSON object
 * with a single "data" key. Each list element is read and written by the adapter Moshi supplies
 * for DtoPlayerImage. When "data" is absent, fromJson builds the object through the Kotlin
 * defaults constructor so the declared empty-list default applies.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DtoPlayerImagesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DtoPlayerImages>() {
    @Volatile
    private var constructorRef: Constructor<DtoPlayerImages>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * MutableList::class.java is java.util.List, so this asks Moshi for a List<DtoPlayerImage>
     * adapter that delegates each element to the DtoPlayerImage adapter.
     */
    private val listOfDtoPlayerImageAdapter: JsonAdapter<List<DtoPlayerImage>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            DtoPlayerImage::class.java), emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(DtoPlayerImages)"

    override fun fromJson(reader: JsonReader): DtoPlayerImages {
        reader.beginObject()
        var data: List<DtoPlayerImage>? = null
        // -1 while "data" still needs its default value, -2 once it has been read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    data = listOfDtoPlayerImageAdapter.fromJson(reader)
                    // An explicit "data": null is rejected rather than falling back to the
                    // default; only a missing key gets the empty list.
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                    mask = -2
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == -2) {
            // The cast cannot meet null: mask becomes -2 only after the null check above has
            // passed.
            return DtoPlayerImages(data as List<DtoPlayerImage>)
        }
        // Uses the synthetic defaults constructor so the missing "data" gets its default value.
        var localConstructor = this.constructorRef
        if (localConstructor == null) {
            localConstructor = DtoPlayerImages::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // Here data is still null and mask is -1, so bit 0 is set and the constructor substitutes
        // emptyList(): {} becomes DtoPlayerImages(data = emptyList()). The trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(data, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: DtoPlayerImages?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfDtoPlayerImageAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
