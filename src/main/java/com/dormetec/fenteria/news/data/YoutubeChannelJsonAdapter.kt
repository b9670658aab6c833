/*
 * Converts YoutubeChannel to and from JSON objects with Moshi, handing each property to an adapter
 * for its type. fromJson accepts the keys in any order and records which of the four it saw in a
 * bit mask. It builds through the plain constructor when all four were seen, and otherwise through
 * a reflective defaults constructor that is cached after first use. toJson writes all four
 * properties in a fixed order. The cached constructor is the only state shared between calls.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

public class YoutubeChannelJsonAdapter(moshi: Moshi) : JsonAdapter<YoutubeChannel>() {
    /**
     * The indices 0 to 3 that selectName returns follow this order, and so do the mask bits
     * cleared in fromJson, so reordering the names must keep both in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "name", "videos", "channel")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "label")

    private val nullableListOfYoutubeChannelVideoAdapter: JsonAdapter<List<YoutubeChannelVideo>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            YoutubeChannelVideo::class.java), emptySet<Annotation>(), "videos")

    private val nullableChannelAdapter: JsonAdapter<Channel?> =
            moshi.adapter(Channel::class.java, emptySet<Annotation>(), "channel")

    /**
     * Found on the first object with missing keys and reused after that; volatile so that a
     * constructor cached by one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<YoutubeChannel>? = null

    public override fun fromJson(reader: JsonReader): YoutubeChannel {
        var label: String? = null
        var name: String? = null
        var videos: List<YoutubeChannelVideo>? = null
        var channel: Channel? = null
        // Every bit starts set, meaning "use the default"; reading a key clears its bit even when
        // the JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    videos = nullableListOfYoutubeChannelVideoAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    channel = nullableChannelAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                -1 -> {
                    // Keys outside the four known names are skipped along with their values, so
                    // extra fields in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all four keys were read, bits 0 to 3 of -1 are cleared, leaving -16.
        return if (mask0 == -16) {
            YoutubeChannel(
                    label = label,
                    name = name,
                    videos = videos,
                    channel = channel
            )
        } else {
            // Properties left unset take their defaults through the synthetic defaults constructor.
            val localConstructor: Constructor<YoutubeChannel> = this.constructorRef ?:
                    YoutubeChannel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, List::class.java, Channel::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // Each set bit tells the constructor to use that argument's default; for input holding
            // only "name", mask0 is -3, so label, videos and channel get their null defaults.
            localConstructor.newInstance(label, name, videos, channel, mask0,
                    null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: YoutubeChannel?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("videos")
        nullableListOfYoutubeChannelVideoAdapter.toJson(writer, value_.videos)
        writer.name("channel")
        nullableChannelAdapter.toJson(writer, value_.channel)
        writer.endObject()
    }

    /**
     * A capacity of 36 is exactly the length of "GeneratedJsonAdapter(YoutubeChannel)".
     */
    public override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("YoutubeChannel").append(')')
        }
}
