/*
 * Runs a one-argument callback whose action depends on the integer selector. Selector 0 opens an
 * encyclopedia item dialog inside a BuildAnalysisFragment's child fragment manager. Selector 1
 * shows a champion-with-build dialog through the host BaseActivity's support fragment manager. Any
 * other selector writes the Bitmap target to the given stream as PNG. The target and argument
 * types are fixed by the selector, so a mismatch fails with ClassCastException.
 */
package com.dormetec.fenteria.build

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import com.dormetec.fenteria.activity.abs.BaseActivity
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionWithBuildDialogFragment
import fragments.FragmentShower
import java.io.OutputStream
import java.io.Serializable

// One-argument callback whose action is picked by [selector]; [target] is the object it acts on.
class BuildAnalysisActions(val target: Any?, val selector: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (selector) {
            0 -> {
                val id = p1 as Int
                val type = EncyclopediaFragment.PageType.Item
                val fragment = EncyclopediaDialogFragment()
                val bundle = Bundle()
                bundle.putInt("id", id)
                // The page type is stored as Parcelable when its class implements Parcelable,
                // otherwise as Serializable; if it implements neither, no "type" key is written at
                // all.
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putSerializable("type", type)
                }
                bundle.putString("hint", null)
                bundle.putBoolean("isDialog", true)
                fragment.arguments = bundle
                val fragmentManager = (target as BuildAnalysisFragment).childFragmentManager
                // commitAllowingStateLoss lets the dialog be added even after the fragment's state
                // was saved, at the cost of losing that transaction if state is restored.
                fragmentManager.beginTransaction().add(fragment, "sa").commitAllowingStateLoss()
            }
            1 -> {
                val concentrate = p1 as BuildConcentrate
                val championId = concentrate.championId
                // A negative id fails here with IllegalStateException before any fragment or
                // bundle is built.
                check(championId >= 0) { "Champion id is invalid: $championId" }
                val fragment = ChampionWithBuildDialogFragment()
                val bundle = Bundle()
                bundle.putInt("arg_id", championId)
                bundle.putBoolean("arg_highlight_ornn_passive", false)
                bundle.putParcelable("arg_bc", concentrate)
                fragment.arguments = bundle
                val activity = (target as BuildAnalysisFragment).activity as BaseActivity
                FragmentShower.showDialog(fragment, activity.supportFragmentManager)
            }
            else -> {
                // The cast accepts a null stream, so null reaches compress unchanged; PNG is
                // lossless, so the quality value 100 has no effect.
                p1 as OutputStream?
                (target as Bitmap).compress(Bitmap.CompressFormat.PNG, 100, p1)
            }
        }
    }
}
