/*
 * Converts JSON objects to and from OtherBuild.AramBuild with Moshi, passing each field to a typed
 * child adapter built once from the Moshi instance. fromJson accepts keys in any order and tracks
 * which constructor parameters appeared by clearing bits in an int mask. It then calls the primary
 * constructor directly, or, when something is missing, the Kotlin synthetic defaults constructor
 * through a cached reflective handle. The body property s is assigned after construction on both
 * paths.
 */
package com.dormetec.fenteria.scrape.build

import app.util.UiHelpers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util.GenericArrayTypeImpl
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OtherBuild_AramBuildJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OtherBuild.AramBuild>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson depend on
   * this order; adding or reordering keys means renumbering those branches and their mask bits.
   */
  private val options: Options = Options.of("wr", "pr", "champId", "role", "items", "sums",
      "mastery", "skillSeq", "perks", "s")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "wr")

  /**
   * Shared by champId, role and s; each of those reads turns a null result into
   * Util.unexpectedNull instead of storing it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "champId")

  private val nullableItemBuildAdapter: JsonAdapter<OtherBuild.AramBuild.ItemBuild?> =
      moshi.adapter(OtherBuild.AramBuild.ItemBuild::class.java, emptySet(), "items")

  /**
   * One adapter serves both sums and mastery, because both are arrays of DataObject.
   */
  private val nullableArrayOfDataObjectAdapter: JsonAdapter<Array<OtherBuild.AramBuild.DataObject>?> = moshi.adapter(GenericArrayTypeImpl(OtherBuild.AramBuild.DataObject::class.java), emptySet(), "sums")

  private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
      moshi.adapter(GenericArrayTypeImpl(String::class.java), emptySet(), "skillSeq")

  private val nullableDataObjectAdapter: JsonAdapter<OtherBuild.AramBuild.DataObject?> =
      moshi.adapter(OtherBuild.AramBuild.DataObject::class.java, emptySet(), "perks")

  @Volatile
  private var constructorRef: Constructor<OtherBuild.AramBuild>? = null

  override fun toString(): String = UiHelpers.buildStringWithCapacity(42,
      "GeneratedJsonAdapter(OtherBuild.AramBuild)", "toString(...)")

  override fun fromJson(reader: JsonReader): OtherBuild.AramBuild {
    var winRate: Float? = null
    var pickRate: Float? = null
    // These start at 0 rather than null, so the `!!` on the direct path cannot throw.
    var champId: Int? = 0
    var role: Int? = 0
    var items: OtherBuild.AramBuild.ItemBuild? = null
    var sums: Array<OtherBuild.AramBuild.DataObject>? = null
    var mastery: Array<OtherBuild.AramBuild.DataObject>? = null
    var skillSeq: Array<String>? = null
    var perks: OtherBuild.AramBuild.DataObject? = null
    // s is not a constructor parameter, so it has no mask bit; null here means the key was absent.
    var s: Int? = null
    // A set bit i means constructor parameter i was not seen, and each tracked field clears its
    // own bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unexpected name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so it must be skipped before its
          // value.
          reader.skipValue()
        }
        0 -> {
          // wr and pr clear no mask bit, so bits 0 and 1 stay set whatever the input holds.
          winRate = nullableFloatAdapter.fromJson(reader)
        }
        1 -> {
          pickRate = nullableFloatAdapter.fromJson(reader)
        }
        2 -> {
          champId = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("champId", "champId", reader)

          // champId is parameter 2, so it clears 0x4, and the later branches clear 0x8 through
          // 0x100 for parameters 3 to 8; a repeated key overwrites the earlier value and leaves
          // the bit cleared.
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          role = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("role", "role", reader)

          mask = mask and 0x00000008.inv()
        }
        4 -> {
          items = nullableItemBuildAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          sums = nullableArrayOfDataObjectAdapter.fromJson(reader)
          mask = mask and 0x00000020.inv()
        }
        6 -> {
          mastery = nullableArrayOfDataObjectAdapter.fromJson(reader)
          mask = mask and 0x00000040.inv()
        }
        7 -> {
          skillSeq = nullableArrayOfStringAdapter.fromJson(reader)
          mask = mask and 0x00000080.inv()
        }
        8 -> {
          perks = nullableDataObjectAdapter.fromJson(reader)
          mask = mask and 0x00000100.inv()
        }
        9 -> {
          s = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("s", "s", reader)

        }
      }
    }
    reader.endObject()
    // 0xfffffe03 has every bit set except 2 through 8, so the direct call runs only if champId,
    // role, items, sums, mastery, skillSeq and perks all appeared; input lacking only perks leaves
    // 0xffffff03 and goes reflective.
    if (mask == 0xfffffe03.toInt()) {
      // Non-longs are guaranteed to be non-null as we set all the primitive bits.
      @Suppress("UNCHECKED_CAST")
      var result: OtherBuild.AramBuild = OtherBuild.AramBuild(
          winRate = winRate,
          pickRate = pickRate,
          champId = champId!!,
          role = role!!,
          items = items,
          sums = sums,
          mastery = mastery,
          skillSeq = skillSeq,
          perks = perks
      )
      // Keeps the value the constructor gave s when the key was absent.
      result.s = s ?: result.s
      return result
    } else {
      // Reflectively invoke with all the parameters so that missing ones get their defaults.
      @Suppress("DEPRECATION")
      var localConstructor: Constructor<OtherBuild.AramBuild>? = this.constructorRef
      if (localConstructor == null) {
        // Lazily obtain the constructor and cache it, only if there was a missing mask bit. If all
        // fields get set we need not use/initialize the constructor at all.
        localConstructor = OtherBuild.AramBuild::class.java.getDeclaredConstructor(
            Float::class.javaObjectType, Float::class.javaObjectType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            OtherBuild.AramBuild.ItemBuild::class.java, Array<OtherBuild.AramBuild.DataObject>::class.java,
            Array<OtherBuild.AramBuild.DataObject>::class.java, Array<String>::class.java,
            OtherBuild.AramBuild.DataObject::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // In Kotlin's synthetic constructor, each set mask bit selects the declared default for that
      // parameter, and the trailing null fills the DefaultConstructorMarker slot.
      val result: OtherBuild.AramBuild = localConstructor!!.newInstance(
          winRate,
          pickRate,
          champId,
          role,
          items,
          sums,
          mastery,
          skillSeq,
          perks,
          mask, /* DefaultConstructorMarker */
          null)

      result.s = s ?: result.s
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value_: OtherBuild.AramBuild?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all ten keys in the same order as options, each through the adapter used to read it.
    writer.beginObject()
    writer.name("wr")
    nullableFloatAdapter.toJson(writer, value_.winRate)
    writer.name("pr")
    nullableFloatAdapter.toJson(writer, value_.pickRate)
    writer.name("champId")
    intAdapter.toJson(writer, value_.champId)
    writer.name("role")
    intAdapter.toJson(writer, value_.role)
    writer.name("items")
    nullableItemBuildAdapter.toJson(writer, value_.items)
    writer.name("sums")
    nullableArrayOfDataObjectAdapter.toJson(writer, value_.sums)
    writer.name("mastery")
    nullableArrayOfDataObjectAdapter.toJson(writer, value_.mastery)
    writer.name("skillSeq")
    nullableArrayOfStringAdapter.toJson(writer, value_.skillSeq)
    writer.name("perks")
    nullableDataObjectAdapter.toJson(writer, value_.perks)
    writer.name("s")
    intAdapter.toJson(writer, value_.s)
    writer.endObject()
  }
}
