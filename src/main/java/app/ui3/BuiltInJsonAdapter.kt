/*
 * Reads and writes one fixed JSON value type per instance, chosen by the constructor tag: 0 is the
 * Tier enum, 1 to 9 are String, Boolean, and the char and numeric primitives, and any other tag is
 * an RFC 3339 Date. fromJson and toJson switch on the same tag, so a value written by one instance
 * reads back through an instance with the same tag. toString names the type for tags 1 to 9. The
 * companion helpers hold the per-type parsing and range checks, and readClass maps unknown Tier
 * numbers or names to UNRANKED instead of failing.
 */
package app.ui3

import android.util.Log
import reporting.ErrorReporter
import com.dormetec.fenteria.summonerlookup.enums.Tier
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date

/**
 * The tag is fixed at construction and selects the branch in all three overrides. Every value
 * outside 0 to 9 means Date.
 */
class BuiltInJsonAdapter(tag: Int) : JsonAdapter<Any?>() {
    private val tag = tag

    override fun fromJson(reader: JsonReader): Any? {
        return when (tag) {
            0 -> reader.readClass()
            1 -> reader.nextString()
            2 -> reader.nextBoolean()
            3 -> readByte(reader)
            4 -> readChar(reader)
            5 -> reader.nextDouble()
            6 -> readFloat(reader)
            7 -> reader.nextInt()
            8 -> readLong(reader)
            9 -> readShort(reader)
            else -> synchronized(this) {
                if (reader.peek() === JsonReader.Token.NULL) {
                    reader.nextNull<Any>()
                    null
                } else {
                    Rfc3339DateJsonAdapter().fromJsonValue(
                        reader.nextString()
                    )
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        when (tag) {
            // A null Tier writes JSON null through the safe call. Otherwise the constant's name is
            // written, which readClass's string branch reads back with valueOf.
            0 -> writer.value((value as Tier?)?.name)
            1 -> writer.value(value as String?)
            2 -> writer.value(value as Boolean?)
            // Bytes are written unsigned: masking with 0xff turns -1 into 255 and -128 into 128,
            // while 0 to 127 stay unchanged.
            3 -> writer.value(((value as Byte).toInt() and 0xff).toLong())
            4 -> writer.value((value as Char).toString())
            5 -> writer.value(value as Double)
            6 -> writer.value(value as Float)
            7 -> writer.value((value as Int).toLong())
            8 -> writer.value(value as Long)
            9 -> writer.value((value as Short).toLong())
            else -> {
                // The cast allows null, so a missing date is written as JSON null.
                val date = value as Date?
                synchronized(this) {
                    if (date == null) {
                        writer.nullValue()
                    } else {
                        writer.value(Rfc3339DateJsonAdapter().toJsonValue(date) as String)
                    }
                }
            }
        }
    }

    override fun toString(): String {
        // Tag 0 and all Date tags have no name here and fall back to the default toString.
        val type = when (tag) {
            1 -> "String"
            2 -> "Boolean"
            3 -> "Byte"
            4 -> "Character"
            5 -> "Double"
            6 -> "Float"
            7 -> "Integer"
            8 -> "Long"
            9 -> "Short"
            else -> return super.toString()
        }

        return "JsonAdapter($type)"
    }

    companion object {
        fun readByte(reader: JsonReader): Byte {
            // Delegates to the Byte adapter of a Moshi instance built on every call, so that
            // adapter's range checks apply.
            return Moshi.Builder().build().adapter(Byte::class.java).fromJson(reader)!!
        }

        fun readChar(reader: JsonReader): Char {
            // Only a single character is accepted: "a" gives 'a', while "ab" and "" both throw.
            val string: String = reader.nextString()
            // Strings that are not exactly one character are rejected.
            if (string.length != 1) {
                throw JsonDataException("Expected a char but was \"$string\" at path ${reader.path}")
            }
            return string[0]
        }

        fun readFloat(reader: JsonReader): Float {
            // A number beyond Float range, such as 1e39, becomes infinite after narrowing and is
            // rejected.
            val value: Float = reader.nextDouble().toFloat()
            if (java.lang.Float.isInfinite(value)) {
                throw JsonDataException("JSON forbids NaN and infinities: $value at path ${reader.path}")
            }
            return value
        }

        fun readLong(reader: JsonReader): Long {
            return reader.nextLong()
        }

        fun readShort(reader: JsonReader): Short {
            return Moshi.Builder().build().adapter(Short::class.java).fromJson(reader)!!
        }

        fun JsonReader.readClass(): Tier {
            val token = peek()
            when (token) {
                JsonReader.Token.NUMBER -> {
                    // Numbers 0 to 5 map in order from BRONZE to DIAMOND. Any other number, such
                    // as -1 or 6, gives UNRANKED.
                    return when (nextInt()) {
                        0 -> Tier.BRONZE
                        1 -> Tier.SILVER
                        2 -> Tier.GOLD
                        3 -> Tier.PLATINUM
                        4 -> Tier.EMERALD
                        5 -> Tier.DIAMOND
                        else -> Tier.UNRANKED
                    }
                }

                JsonReader.Token.STRING -> {
                    // The string must match a Tier constant name exactly, including case. For
                    // example, "gold" fails valueOf, is reported and logged, and yields UNRANKED.
                    return try {
                        Tier.valueOf(nextString())
                    } catch (e: IllegalArgumentException) {
                        ErrorReporter.getInstance().recordException(e)
                        Log.e("i0", "", e)
                        Tier.UNRANKED
                    }
                }

                else -> {
                    // Any other token, such as null, an array or an object, is reported and
                    // logged, and UNRANKED is returned.
                    val e = RuntimeException("Expected number or string for type 'Tier'. Got ${token.name} instead.")
                    ErrorReporter.getInstance().recordException(e)
                    Log.e("i0", "", e)
                    return Tier.UNRANKED
                }
            }
        }
    }
}
