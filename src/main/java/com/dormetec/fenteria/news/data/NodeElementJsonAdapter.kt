package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2
import java.lang.reflect.Constructor

class NodeElementJsonAdapter : k_2<NodeElement> {
    private val options: o_2

    private val nullablePublishDetailsAdapter: k_2<PublishDetails?>
    private val nullableStringAdapter: k_2<String?>
    private val nullableURLAdapter: k_2<URL?>

    @Volatile
    private var constructorRef: Constructor<NodeElement>? = null

    constructor(moshi: A_2) {
        val types = emptySet<Annotation>()
        options = o_2.a("publishDetails", "title", "url")
        nullablePublishDetailsAdapter = moshi.b(PublishDetails::class.java, types, "publishDetails")
        nullableStringAdapter = moshi.b(String::class.java, types, "title")
        nullableURLAdapter = moshi.b(URL::class.java, types, "url")
    }

    override fun a(reader: JsonReader): NodeElement {
        var publishDetails: PublishDetails? = null
        var title: String? = null
        var url: URL? = null
        // Bits 0 to 2 track publishDetails, title and url. A key read with a JSON null still
        // clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a name outside options that is still unread, so skipName then skipValue
            // drop the pair.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    publishDetails = nullablePublishDetailsAdapter.a(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    title = nullableStringAdapter.a(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    url = nullableURLAdapter.a(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // All 3 property bits cleared means every property was present; otherwise the
        // remaining bits tell the synthetic defaults constructor which ones to fill in.
        return if (mask0 == 0xfffffff8.toInt()) {
            NodeElement(
                    publishDetails = publishDetails,
                    title = title,
                    url = url
            )
        } else {
            // The parameter list must track NodeElement's properties in order, then the Int mask
            // and the e_2.c slot, or the lookup throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: NodeElement::class.java.getDeclaredConstructor(PublishDetails::class.java, String::class.java, URL::class.java, Int::class.javaPrimitiveType, e_2.c).also {
                constructorRef = it
            }
            // For example, if only title is present, mask0 is -1 with bit 1 cleared, 0xfffffffd.
            // The set bits 0 and 2 make publishDetails and url take their null defaults.
            localConstructor.newInstance(publishDetails,
                    title,
                    url,
                    mask0,
                    null)
        }
    }

    override fun f(writer: t_2, value: NodeElement?) {
        // Null is rejected, not written as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.c()
        writer.i("publishDetails")
        nullablePublishDetailsAdapter.f(writer, value.publishDetails)
        writer.i("title")
        nullableStringAdapter.f(writer, value.title)
        writer.i("url")
        nullableURLAdapter.f(writer, value.url)
        writer.g()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "NodeElement" + ")"
    }
}
