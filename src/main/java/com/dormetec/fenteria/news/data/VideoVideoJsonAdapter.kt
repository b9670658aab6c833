/*
 * Converts VideoVideo to and from a JSON object with file, height and width members. file goes
 * through a File adapter from Moshi, and both dimensions share one Long adapter. fromJson tracks
 * the members present as cleared bits of mask0 and uses the ordinary constructor only when all
 * three appeared; otherwise it uses a defaults constructor found by reflection and cached in
 * constructorRef. toJson writes the three names in option order.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * [JsonAdapter] for [VideoVideo].
 */
@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "EnumEntryName",
    "RedundantVisibilityModifier",
    "UnusedImport",
    "unused",
  )
public class VideoVideoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoVideo>() {
  /**
   * Indices 0, 1 and 2 become bits 1, 2 and 4 of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("file", "height", "width")

  private val nullableFileAdapter: JsonAdapter<File?> =
      moshi.adapter<File?>(File::class.java, emptySet(), "file")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "height")

  @Volatile
  private var constructorRef: Constructor<VideoVideo>? = null

  /**
   * 32 is the 21-character prefix, ten characters for VideoVideo and one parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("VideoVideo").append(')') }

  override fun fromJson(reader: JsonReader): VideoVideo? {
    var mask0 = -1
    var file: File? = null
    var height: Long? = null
    var width: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          file = nullableFileAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          height = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          width = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means the three low bits are clear. Example: a file object and a width of 640
    // with no height give 0xfffffffa, so height keeps its default through the reflective branch.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      VideoVideo(
          file = file,
          height = height,
          width = width
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<VideoVideo> = this.constructorRef ?:
          VideoVideo::class.java.getDeclaredConstructor(File::class.java, Long::class.javaObjectType,
          Long::class.javaObjectType, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also {
          // The constructor is stored for reuse, so later partial objects skip the lookup.
          this.constructorRef = it }
      localConstructor.newInstance(
          file,
          height,
          width,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: VideoVideo?) {
    if (value == null) {
      // A null value throws instead of being written as null; use nullSafe() when null must be
      // written.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("file")
    nullableFileAdapter.toJson(writer, value.file)
    writer.name("height")
    nullableLongAdapter.toJson(writer, value.height)
    writer.name("width")
    nullableLongAdapter.toJson(writer, value.width)
    writer.endObject()
  }
}
