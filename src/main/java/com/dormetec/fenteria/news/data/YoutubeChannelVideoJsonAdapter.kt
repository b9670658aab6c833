/*
 * Maps YoutubeChannelVideo to and from JSON with Moshi. It reuses one string adapter for the three
 * text fields and a list adapter for thumbnails. While reading, a bit mask records which keys were
 * present. A complete object goes straight to the primary constructor, and an incomplete one goes
 * through the Kotlin defaults constructor, which is looked up by reflection once and then cached.
 * Writing emits the four keys in a fixed order.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

public class YoutubeChannelVideoJsonAdapter(moshi: Moshi) : JsonAdapter<YoutubeChannelVideo>() {
    /**
     * selectName returns a key's position in this list, which is the mask bit that fromJson
     * clears, so keep both in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("thumbnails", "title", "videoID", "description")

    private val nullableListOfThumbnailAdapter: JsonAdapter<List<Thumbnail>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Thumbnail::class.java), emptySet<Annotation>(), "thumbnails")

    /**
     * This one adapter also serves videoID and description.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "title")

    @Volatile
    private var constructorRef: Constructor<YoutubeChannelVideo>? = null

    public override fun fromJson(reader: JsonReader): YoutubeChannelVideo {
        var thumbnails: List<Thumbnail>? = null
        var title: String? = null
        var videoID: String? = null
        var description: String? = null
        // All bits set means every property takes its default until its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    thumbnails = nullableListOfThumbnailAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    videoID = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                -1 -> {
                    // Any key not in options is consumed with its value and dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four keys read clears the low four bits of -1, giving -16.
        return if (mask0 == -16) {
            YoutubeChannelVideo(
                    thumbnails = thumbnails,
                    title = title,
                    videoID = videoID,
                    description = description
            )
        } else {
            // Properties left unset take their defaults through the synthetic defaults constructor.
            val localConstructor: Constructor<YoutubeChannelVideo> = this.constructorRef ?:
                    YoutubeChannelVideo::class.java.getDeclaredConstructor(List::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                    this.constructorRef = it }
            // For input holding title and videoID only, mask0 is -1 & -3 & -5 = -7, leaving bits 0
            // and 3 set, so thumbnails and description fall back to null.
            localConstructor.newInstance(thumbnails, title, videoID, description, mask0,
                    null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: YoutubeChannelVideo?): Unit {
        // A null value cannot be written here; only a nullSafe wrapper around this adapter handles
        // it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("thumbnails")
        nullableListOfThumbnailAdapter.toJson(writer, value_.thumbnails)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("videoID")
        nullableStringAdapter.toJson(writer, value_.videoID)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    /**
     * 41 matches the length of "GeneratedJsonAdapter(YoutubeChannelVideo)".
     */
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("YoutubeChannelVideo").append(')')
        }
}
