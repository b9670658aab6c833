/*
 * Converts FooterVideosEntryVideo to and from a JSON object with Moshi. fromJson reads the single
 * "video" key through a delegate adapter and records in a bit mask whether that key appeared. It
 * then uses the mask to choose between the plain constructor and the Kotlin defaults constructor.
 * toJson always writes the "video" name.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class FooterVideosEntryVideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FooterVideosEntryVideo>() {
    private val options: Options = Options.of(
        "video"
    )
    private val nullableVideoVideoAdapter: JsonAdapter<VideoVideo?> = moshi.adapter(VideoVideo::class.java, emptySet(), "video")

    @Volatile
    private var constructorRef: Constructor<FooterVideosEntryVideo>? = null
    
    override fun fromJson(reader: JsonReader): FooterVideosEntryVideo {
        reader.beginObject()
        var _video: VideoVideo? = null
        // Starts with all bits set; clearing bit 0 records that "video" was present, even when its
        // JSON value is null.
        var _mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _video = nullableVideoVideoAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x01.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so the key was seen and the plain constructor suffices; an
        // object without "video" leaves -1 and goes to the defaults constructor.
        return if (_mask0 == -2) {
            FooterVideosEntryVideo(
                video = _video
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FooterVideosEntryVideo> = this.constructorRef ?: FooterVideosEntryVideo::class.java.getDeclaredConstructor(VideoVideo::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            localConstructor.newInstance(
                _video,
                _mask0,
                null
            )
        }
    }
    
    override fun toJson(writer: JsonWriter, value_: FooterVideosEntryVideo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("video")
        nullableVideoVideoAdapter.toJson(writer, value_.video)
        writer.endObject()
    }
    
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("FooterVideosEntryVideo").append(')')
    }
}
