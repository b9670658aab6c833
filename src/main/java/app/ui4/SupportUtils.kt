/*
 * Static helpers callable from Java through @JvmStatic: string and StringBuilder concatenation,
 * prefixed logging through zzdt.zzf, parcel reads and writes, HashMap puts, small integer
 * arithmetic, and setup for view models, fragments and filter checkboxes. The object holds no
 * fields, so calls share no state. Builder helpers return either the caller's mutated builder or a
 * finished String, and the parcel writers return an iterator so the caller can write the elements
 * next.
 */
package app.ui4

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import androidx.datastore.preferences.protobuf.j
import androidx.fragment.app.G_2
import androidx.fragment.app.a_2
import androidx.fragment.app.j0_2
import androidx.lifecycle.c0_2
import androidx.lifecycle.e0_2
import androidx.lifecycle.x_2
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.ArgsFragment
import com.dormetec.fenteria.view.ItemFilterView
import com.google.android.gms.internal.ads.zzdt
import com.google.android.gms.internal.ads.zzgyc
import component.ComponentProvider
import component.ManagedComponent
import navigation.NavigationUtils
import reflection.ClassReference
import viewmodel.CreationParams
import java.util.ArrayList
import java.util.HashMap

object SupportUtils {
    @JvmStatic
    fun failIfNotNull(value: Any?) {
        // Null passes silently; any non-null value throws ClassCastException.
        if (value != null) {
            throw ClassCastException()
        }
    }

    @JvmStatic
    fun logWithPrefix(value: String?, prefix: String, tag: String) {
        // A null value is concatenated as the text null after the prefix.
        zzdt.zzf(tag, prefix + value)
    }

    @JvmStatic
    fun appendAll(sb: StringBuilder, string1: String, value: Long, string2: String) {
        sb.append(string1)
        // The Long is appended as decimal digits; sb carries the result, and nothing is returned.
        sb.append(value)
        sb.append(string2)
    }

    @JvmStatic
    fun putPair(map: HashMap<String, Any?>, key1: String, value1: Int?, value2: Int, key2: String) {
        // value1 may be null and is stored as null; when key1 equals key2, only value2 remains.
        map[key1] = value1
        map[key2] = value2
    }

    @JvmStatic
    fun scaleAndOffset(a: Int, b: Int, c: Int, d: Int): Int {
        // Multiplies before dividing, so truncation happens once: a=7, b=3, c=2, d=1 gives 21/2+1
        // = 11. A c of zero throws ArithmeticException.
        return a * b / c + d
    }

    @JvmStatic
    fun createViewModel(
        storeOwner: e0_2,
        modelClass: ClassReference,
        factory: CreationParams
    ): c0_2 {
        // The Kotlin class reference becomes a Java class, which is passed with the factory to the
        // store owner.
        val key = NavigationUtils.toJavaClass(modelClass)
        return storeOwner.b(key, factory)
    }

    @JvmStatic
    fun checkOwnerCreated(owner: x_2) {
    }

    @JvmStatic
    fun checkOwnerDestroyed(owner: x_2) {
    }

    @JvmStatic
    fun computeIntSize(a: Int, b: Int, c: Int): Int {
        return zzgyc.zzD(a) + b + c
    }

    @JvmStatic
    fun computeSizeOfFour(a: Int, b: Int, c: Int, d: Int): Int {
        return j.M(a) + b + c + d
    }

    @JvmStatic
    fun hashCombine(a: Int, b: Int, typeName: String): Int {
        // Example: a=1, b=31, typeName "x" (hash 120) gives (1+120)*31 = 3751; large results wrap
        // around as Int.
        return (a + typeName.hashCode()) * b
    }

    @JvmStatic
    fun readIntoList(
        creator: Parcelable.Creator<*>,
        parcel: Parcel,
        target: ArrayList<Any?>,
        inc: Int,
        opCode: Int
    ): Int {
        // One element is read and appended; the return is inc plus opCode (4 and 1 give 5),
        // whatever the element is.
        val element = creator.createFromParcel(parcel)
        target.add(element)
        return inc + opCode
    }

    @JvmStatic
    fun addFilterCheckBox(
        view: ItemFilterView,
        checkBox: CheckBox,
        tag: String,
        id: Int,
        label: String
    ): View {
        // The checkbox is registered under tag before the view with the given id is looked up
        // inside the filter view and returned.
        view.registerCheckBox(checkBox, tag)
        val root: View = view.findViewById(id)
        return root
    }

    @JvmStatic
    fun addFragment(
        manager: j0_2,
        tag: Int,
        fragment: ArgsFragment,
        stateTag: String,
        id: Int
    ): a_2 {
        val transaction = a_2(manager)
        transaction.i(tag, fragment, stateTag, id)
        return transaction
    }

    @JvmStatic
    fun beginFragmentTransaction(
        oldManager: j0_2,
        destManager: j0_2
    ): a_2 {
        return a_2(destManager)
    }

    @JvmStatic
    fun prepareFragment(entry: ComponentProvider): ManagedComponent {
        // prepare runs before activate, and both run before the component is returned.
        val fragment = entry.obtainComponent()
        fragment.prepare()
        fragment.activate()
        return fragment
    }

    @JvmStatic
    fun getBundleValue(bundle: Bundle, bundleName: String, value: String, valueName: String, key: String): Any? {
        return bundle.get(key)
    }

    @JvmStatic
    fun buildKey(id: Int, start: Int, prefix: String, separator: String): String {
        // Example: id 5, start 10, prefix "row" and separator ":" give "row5:10".
        return StringBuilder(prefix).append(id).append(separator).append(start).toString()
    }

    @JvmStatic
    fun appendRecyclerInfo(
        recycler: RecyclerView,
        sb: StringBuilder
    ): String {
        val result = sb.append(recycler.C())
        return result.toString()
    }

    @JvmStatic
    fun concatWithFragment(
        prefix: String,
        fragment: G_2,
        suffix: String
    ): String {
        return StringBuilder(prefix).append(fragment).append(suffix).toString()
    }

    @JvmStatic
    fun concatFive(a: String, b: String, c: String, d: String, e: String): String {
        return StringBuilder(a)
            .append(b)
            .append(c)
            .append(d)
            .append(e)
            .toString()
    }

    @JvmStatic
    fun appendLongAndString(sb: StringBuilder, number: Long, message: String): String {
        // sb is changed in place; the returned String holds its whole contents, not just the
        // appended part.
        return sb.append(number).append(message).toString()
    }

    @JvmStatic
    fun appendFragmentAndString(
        sb: StringBuilder,
        fragment: G_2,
        message: String
    ): String {
        return sb.append(fragment).append(message).toString()
    }

    @JvmStatic
    fun appendFour(sb: StringBuilder, a: String, b: String, c: String, d: String): String {
        return sb.append(a).append(b).append(c).append(d).toString()
    }

    @JvmStatic
    fun buildFormatted(a: String, id: Int, action: String, b: Int, tag: String): StringBuilder {
        // Returns the builder unfinished so more text can be appended.
        return StringBuilder(a).append(id).append(action).append(b).append(tag)
    }

    @JvmStatic
    fun newStringBuilderFive(a: String, b: String, c: String, d: String, e: String): StringBuilder {
        return StringBuilder(a).append(b).append(c).append(d).append(e)
    }

    @JvmStatic
    fun writeListHeader(parcel: Parcel, value: Int, list: List<*>): Iterator<*> {
        // Writes value and then the list size, so a reader must read these two ints in that order
        // before the elements.
        parcel.writeInt(value)
        parcel.writeInt(list.size)
        return list.iterator()
    }

    @JvmStatic
    fun writeListSize(list: List<*>, parcel: Parcel): Iterator<*> {
        // Like writeListHeader, without the leading value.
        parcel.writeInt(list.size)
        return list.iterator()
    }

    @JvmStatic
    fun logIntMessage(value: Int, format: String, tag: String) {
        zzdt.zzf(tag, format + value)
    }

    @JvmStatic
    fun putIntPair(key1: Int, map: HashMap<String, Any?>, newKey: String, value: Int, oldKey: String) {
        // key1 is stored as the value under newKey and value under oldKey; if the two keys match,
        // value wins.
        map[newKey] = key1
        map[oldKey] = value
    }

    @JvmStatic
    fun writeIntPair(parcel: Parcel, id: Int, value: Int?) {
        parcel.writeInt(id)
        // A null value throws NullPointerException after id has been written.
        parcel.writeInt(value!!)
    }
}
