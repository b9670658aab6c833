/*
 * Runs one of four click actions chosen by caseIndex. For the champion, item and trait list
 * fragments it reads the tapped view's tag, resolves an id, fills an argument bundle for an
 * encyclopedia dialog and commits it through the fragment's parent FragmentManager. For the trait
 * picker it hands the chosen trait on. A handler whose fragment does not match its caseIndex
 * throws ClassCastException when invoked. Commits allow state loss, so they do not throw after the
 * fragment's state has been saved.
 */
package com.dormetec.fenteria.tft

import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.library.tft.TftTraitInfo
import app.util.UiHelpers
import java.io.Serializable

/**
 * caseIndex picks the action at invoke time and also decides which fragment type the fragment
 * field is cast to; nothing checks the pairing at construction.
 */
class TftEncyclopediaClickHandler(
    @JvmField val caseIndex: Int,
    @JvmField val fragment: Fragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (caseIndex) {
            0 -> {
                // Views without an Int tag are ignored. The dialog opens only while f.isAdded is
                // true.
                val v = arg as View
                val f = fragment as TftChampionsFragment
                if (f.isAdded) {
                    (v.tag as? Int)?.let { id ->
                        val type = EncyclopediaFragment.PageType.Tft
                        val dialog = UiHelpers.newEncyclopediaDialog(type, "type")
                        val bundle = UiHelpers.bundleOfInt(id, "id")
                        // The check runs at runtime on PageType's class: it is stored with
                        // putParcelable if PageType implements Parcelable, otherwise with
                        // putSerializable if it is Serializable, and if neither, this bundle gets
                        // no "type" entry.
                        if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                            bundle.putParcelable("type", (type as Any) as Parcelable)
                        } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                            bundle.putSerializable("type", type)
                        }
                        // The hint key is stored with an explicit null value, and every entry is
                        // set before the bundle becomes the dialog's arguments.
                        bundle.putString("hint", null)
                        bundle.putBoolean("isDialog", true)
                        dialog.arguments = bundle
                        UiHelpers.addFragmentToTransaction(f.parentFragmentManager, 0, dialog, "sa", 1)
                            .commitAllowingStateLoss()
                    }
                }
            }
            1 -> {
                val v = arg as View
                (v.tag as? String)?.let { code ->
                    val f = fragment as TftItemsFragment
                    // This tag is a String key, not an id; a key unknown to tftLibrary gives null
                    // and nothing opens. Unlike case 0, there is no isAdded check.
                    val item = f.tftLibrary.getIdByKey(code)
                    item?.let { id ->
                        val type = EncyclopediaFragment.PageType.Tft
                        val dialog = UiHelpers.newEncyclopediaDialog(type, "type")
                        val bundle = UiHelpers.bundleOfInt(id, "id")
                        if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                            bundle.putParcelable("type", (type as Any) as Parcelable)
                        } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                            bundle.putSerializable("type", type)
                        }
                        bundle.putString("hint", null)
                        bundle.putBoolean("isDialog", true)
                        dialog.arguments = bundle
                        UiHelpers.addFragmentToTransaction(f.parentFragmentManager, 0, dialog, "sa", 1)
                            .commitAllowingStateLoss()
                    }
                }
            }
            2 -> {
                // Here arg is the picked TftTraitInfo rather than a View, and the work goes to the
                // picker's static onTraitPicked.
                val f = fragment as TftTraitPickerDialogFragment
                val trait = arg as TftTraitInfo
                TftTraitPickerDialogFragment.onTraitPicked(f, trait)
            }
            else -> {
                // Same dialog as the champion case, but there is no f.isAdded check.
                val v = arg as View
                (v.tag as? Int)?.let { id ->
                    val type = EncyclopediaFragment.PageType.Tft
                    val dialog = UiHelpers.newEncyclopediaDialog(type, "type")
                    val bundle = UiHelpers.bundleOfInt(id, "id")
                    if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        bundle.putParcelable("type", (type as Any) as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        bundle.putSerializable("type", type)
                    }
                    bundle.putString("hint", null)
                    bundle.putBoolean("isDialog", true)
                    dialog.arguments = bundle
                    val f = fragment as TftTraitsFragment
                    UiHelpers.addFragmentToTransaction(f.parentFragmentManager, 0, dialog, "sa", 1)
                        .commitAllowingStateLoss()
                }
            }
        }
    }
}
