package app.util

import android.content.SharedPreferences
import android.os.Bundle
import app.data2.DebugInfo
import app.dialogs.ArgsFragment
import app.flow.FlowSource
import app.flow.FlowValue
import app.json.TextSink
import app.json.ValueEncoder
import app.share.ShareHelper
import app.time.TimeSource
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import java.util.HashMap
import java.util.Locale

/**
 * The new fragment receives args through N0 before it is returned, so callers get it ready to
 * attach.
 */
fun newArgsFragment(args: Bundle?): ArgsFragment {
    val f = ArgsFragment()
    f.N0(args)
    return f
}

fun addFragmentToTransaction(
    manager: androidx.fragment.app.j0_2,
    containerId: Int,
    fragment: EncyclopediaDialogFragment,
    tag: String?,
    flags: Int
): androidx.fragment.app.a_2 {
    // The transaction is returned to the caller rather than finished here.
    val transaction = androidx.fragment.app.a_2(manager)
    transaction.i(containerId, fragment, tag, flags)
    return transaction
}

fun castFailure(iterator: Iterator<*>): ClassCastException {
    val next = iterator.next()
    next!!.javaClass
    return ClassCastException()
}

/**
 * Example: value 5, sub 2, mul 3, offset 1 gives 3 * (5 - 2) + 1 = 10.
 */
fun scaleAndOffset(value: Float, sub: Float, mul: Float, offset: Float): Float {
    return mul * (value - sub) + offset
}

inline fun StringBuilder.appendT(value: Int, text1: String, value2: Int, text2: String) {
    append(value)
    append(text1)
    append(value2)
    append(text2)
}

fun newEncyclopediaDialog(type: EncyclopediaFragment.PageType, paramName: String): EncyclopediaDialogFragment =
    EncyclopediaDialogFragment()

/**
 * Example: a list hash of 10 with offset 2 and factor 3 gives 36. Int arithmetic wraps on
 * overflow.
 */
inline fun hashScaled(offset: Int, factor: Int, list: List<*>) = (list.hashCode() + offset) * factor

fun requireFlowValue(checked: FlowSource, checkedName: String, source: FlowSource, resultName: String): FlowValue =
    source.value()

fun bundleOfInt(value1: Int, id1: String): Bundle {
    val bundle = Bundle()
    bundle.putInt(id1, value1)
    return bundle
}

/**
 * If id1 equals id2, the second put overwrites the first and only value2 remains.
 */
fun bundleOfTwoInts(value1: Int, value2: Int, id1: String, id2: String): Bundle {
    val bundle = Bundle()
    bundle.putInt(id1, value1)
    bundle.putInt(id2, value2)
    return bundle
}

inline fun StringBuilder.appendS(s1: String, s2: String, s3: String, s4: String) {
    append(s1)
    append(s2)
    append(s3)
    append(s4)
}

/**
 * Only s1 and v make up the shared text; s3 goes to the share call as a separate argument.
 */
inline fun shareConcatenatedText(s1: String, v: String, s3: String) {
    val shareText = buildString {
        append(s1)
        append(v)
    }
    ShareHelper.share(s3, shareText)
}

/**
 * If key1 equals key2, key2's put runs last, so value2 is the value kept.
 */
inline fun putTwoIntsInMap(value1: Int, map: HashMap<String, Int>, key1: String, value2: Int, key2: String) {
    map.put(key1, value1)
    map.put(key2, value2)
}

inline fun writeDoubleThenText(value: Double, encoder: ValueEncoder, sink: TextSink, text: String) {
    encoder.writeDouble(sink, value)
    sink.write(text)
}

inline fun putCurrentTimeMillis(source: TimeSource, bundle: Bundle, key: String) =
    bundle.putLong(key, System.currentTimeMillis())

/**
 * apply() updates the in-memory preferences at once and writes to disk asynchronously.
 */
inline fun putPreferenceInt(prefs: SharedPreferences, key: String, value: Int) =
    prefs.edit().putInt(key, value).apply()

/**
 * Returns the builder's whole content, including anything appended before this call.
 */
inline fun appendIntToString(sb: StringBuilder, value: Int, suffix: String) =
    sb.append(value).append(suffix).toString()

inline fun concatTwo(first: String, second: String) = first.plus(second)

fun concatThree(first: String, second: String, third: String) =
    first + second + third

inline fun concatIntBetween(prefix: String, value: Int, suffix: String) =
    prefix + value + suffix

/**
 * Example: "id=" and 42L give "id=42".
 */
inline fun concatLong(prefix: String, value: Long) = prefix + value

inline fun concatDebugInfo(prefix: String, info: DebugInfo) =
    StringBuilder(prefix).append(info).toString()

inline fun concatFourStrings(s1: String, s2: String, s3: String, s4: String): String =
    s1 + s2 + s3 + s4

/**
 * sizeGuess only sets the starting capacity; the result can be longer.
 */
inline fun buildStringWithCapacity(sizeGuess: Int, text: String, resultName: String): String =
    buildString(sizeGuess) {
        append(text)
    }

/**
 * The list is rendered by its toString, e.g. [1, 2].
 */
fun appendListToString(sb: StringBuilder, list: List<*>, suffix: String) =
    sb.append(list).append(suffix).toString()

/**
 * Lowercasing depends on the locale's rules, so the same text can give different results in
 * different locales.
 */
fun toLowerLocalized(checked: Locale, checkedName: String, text: String, locale: Locale, resultName: String): String =
    text.lowercase(locale)

inline fun appendClassName(reflection: kotlin.jvm.internal.j, javaClass: Class<*>, buf: StringBuilder): String =
    buf.append(reflection.b(javaClass)).toString()

/**
 * Example: "a", [1, 2] and "b" give "a[1, 2]b".
 */
inline fun concatListAndSuffix(prefix: String, suffix: String, list: List<*>): String =
    prefix.plus(list).plus(suffix)

inline fun concatFour(a1: String, b1: String, c1: String, d1: String): String =
    a1 + b1 + c1 + d1
