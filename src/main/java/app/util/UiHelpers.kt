/*
 * Static helpers that Java callers can use through @JvmStatic. Each one builds a value and returns
 * it: argument bundles, dialog fragments, an uncommitted fragment transaction, joined strings or a
 * preference write. No member keeps state between calls. The members at the end only forward to
 * earlier ones under second names.
 */
package app.util

import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.dialogs.ArgsFragment
import java.util.HashMap
import java.util.Locale

/** Small shared helpers: dialogs, bundles, strings and preferences. */
object UiHelpers {
/** A message dialog (ArgsFragment) shown with [args]. */
@JvmStatic
fun createDialog(args: Bundle?): ArgsFragment = newArgsFragment(args)

/** Dialog arguments: a message string id and a positive button string id, under the given keys. */
@JvmStatic
fun buildMessageArgs(messageRes: Int, positiveRes: Int, messageKey: String, positiveKey: String): Bundle = Bundle().apply {
    // If messageKey equals positiveKey, the second put overwrites the first and only positiveRes
    // remains.
    putInt(messageKey, messageRes)
    putInt(positiveKey, positiveRes)
}

/**
 * A new encyclopedia dialog; the caller stores the page [type] in its arguments (under [name],
 * "type").
 */
@JvmStatic
fun newEncyclopediaDialog(type: Any?, name: String): com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment =
    com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment()

/** The same as [newEncyclopediaDialog], under the name other callers use. */
@JvmStatic
fun newDialogFragment(type: Any?, name: String): com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment =
    newEncyclopediaDialog(type, name)

@JvmStatic
fun newArgsFragment(args: Bundle?): ArgsFragment {
    val f = ArgsFragment()
    // The arguments are attached at creation, before the fragment is added to any manager.
    f.arguments = args
    return f
}

@JvmStatic
fun addFragmentToTransaction(
    manager: FragmentManager,
    containerId: Int,
    fragment: Fragment,
    tag: String?,
    flags: Int
): FragmentTransaction {
    // The transaction is only built, never committed, so the fragment appears only after the
    // caller commits it.
    val transaction = manager.beginTransaction()
    transaction.add(containerId, fragment, tag)
    return transaction
}

@JvmStatic
fun scaleAndOffset(value: Float, sub: Float, mul: Float, offset: Float): Float {
    // The value is shifted, then scaled, then offset. For example, value 5, sub 1, mul 2 and
    // offset 3 give 2*(5-1)+3 = 11.
    return mul * (value - sub) + offset
}

@JvmStatic
inline fun StringBuilder.appendT(value: Int, text1: String, value2: Int, text2: String) {
    // The parts go in the order value, text1, value2, text2, so 3, " of ", 10, " done" gives "3 of
    // 10 done".
    append(value)
    append(text1)
    append(value2)
    append(text2)
}

/**
 * The offset is added to the list's content hash before multiplying, and Int overflow wraps
 * silently, so the result can be negative.
 */
@JvmStatic
inline fun hashScaled(offset: Int, factor: Int, list: List<*>) = (list.hashCode() + offset) * factor

@JvmStatic
fun bundleOfInt(value1: Int, id1: String): Bundle {
    val bundle = Bundle()
    bundle.putInt(id1, value1)
    return bundle
}

@JvmStatic
fun bundleOfTwoInts(value1: Int, value2: Int, id1: String, id2: String): Bundle {
    val bundle = Bundle()
    // If id1 equals id2, value2 replaces value1; putTwoIntsInMap behaves the same way with equal
    // keys.
    bundle.putInt(id1, value1)
    bundle.putInt(id2, value2)
    return bundle
}

@JvmStatic
inline fun StringBuilder.appendS(s1: String, s2: String, s3: String, s4: String) {
    append(s1)
    append(s2)
    append(s3)
    append(s4)
}

@JvmStatic
inline fun putTwoIntsInMap(value1: Int, map: HashMap<String, Int>, key1: String, value2: Int, key2: String) {
    map.put(key1, value1)
    map.put(key2, value2)
}

@JvmStatic
inline fun putPreferenceInt(prefs: SharedPreferences, key: String, value: Int) =
    prefs.edit().putInt(key, value).apply()

/**
 * The suffix is appended to the caller's builder itself, and the returned string is the builder's
 * whole content, not just the new part.
 */
@JvmStatic
inline fun appendIntToString(sb: StringBuilder, value: Int, suffix: String) =
    sb.append(value).append(suffix).toString()

@JvmStatic
inline fun concatTwo(first: String, second: String) = first.plus(second)

@JvmStatic
fun concatThree(first: String, second: String, third: String) =
    first + second + third

/**
 * The Int is turned into text by concatenation, so "x", 3, "y" gives "x3y".
 */
@JvmStatic
inline fun concatIntBetween(prefix: String, value: Int, suffix: String) =
    prefix + value + suffix

@JvmStatic
inline fun concatLong(prefix: String, value: Long) = prefix + value

@JvmStatic
inline fun concatFourStrings(s1: String, s2: String, s3: String, s4: String): String =
    s1 + s2 + s3 + s4

@JvmStatic
inline fun buildStringWithCapacity(sizeGuess: Int, text: String, resultName: String): String =
    buildString(sizeGuess) {
        append(text)
    }

/**
 * The list is appended through its toString, so [1, 2] adds "[1, 2]".
 */
@JvmStatic
fun appendListToString(sb: StringBuilder, list: List<*>, suffix: String) =
    sb.append(list).append(suffix).toString()

@JvmStatic
fun toLowerLocalized(checked: Locale, checkedName: String, text: String, locale: Locale, resultName: String): String =
    text.lowercase(locale)

/**
 * A null list is joined as the text "null", so ("a", "b", null) gives "anullb".
 */
@JvmStatic
inline fun concatListAndSuffix(prefix: String, suffix: String, list: List<*>?): String =
    prefix.plus(list).plus(suffix)

@JvmStatic
inline fun concatFour(a1: String, b1: String, c1: String, d1: String): String =
    a1 + b1 + c1 + d1

/** The same helpers under the other names callers use. */
@JvmStatic
fun buildString(sizeGuess: Int, text: String, resultName: String): String = buildStringWithCapacity(sizeGuess, text, resultName)

/**
 * Returns null when no view under rootView has the given id.
 */
@JvmStatic
fun findChildView(rootView: android.view.View, id: Int): android.view.View? = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)

@JvmStatic
fun putIntPreference(prefs: SharedPreferences, key: String, value: Int) = putPreferenceInt(prefs, key, value)

@JvmStatic
fun bundleWithInt(value1: Int, id1: String): Bundle = bundleOfInt(value1, id1)

@JvmStatic
fun newIntBundle(value1: Int, id1: String): Bundle = bundleOfInt(value1, id1)

/**
 * The returned transaction still needs a commit, just as with addFragmentToTransaction.
 */
@JvmStatic
fun addFragment(manager: FragmentManager, containerId: Int, fragment: Fragment, tag: String?, flags: Int): FragmentTransaction =
    addFragmentToTransaction(manager, containerId, fragment, tag, flags)
}
