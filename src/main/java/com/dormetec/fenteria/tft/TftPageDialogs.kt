package com.dormetec.fenteria.tft

import android.os.Bundle
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.library.tft.TftChampionInfo

/**
 * The team builder's champion and trait details (in no file of the tree): the encyclopedia's TFT
 * page of the entry, as a dialog, the way the cheat sheet opens it.
 */
object TftChampionDetailsDialogFragment {
    fun newInstance(champion: TftChampionInfo): EncyclopediaDialogFragment =
        tftPageDialog(requireNotNull(LibraryManager.instance!!.tftLibrary.getIdByKey(champion.key)))
}

object TftTraitInfoDialogFragment {
    fun newInstance(id: Int): EncyclopediaDialogFragment = tftPageDialog(id)
}

fun tftPageDialog(id: Int): EncyclopediaDialogFragment {
    val dialog = EncyclopediaDialogFragment()
    dialog.arguments = Bundle().apply {
        putInt("id", id)
        putSerializable("type", EncyclopediaFragment.PageType.Tft)
        putString("hint", null)
        putBoolean("isDialog", true)
    }
    return dialog
}
