/*
 * Long-press handler in the champion picker that opens the pressed champion's encyclopedia page as
 * a dialog. It looks up the champion's numeric id from its key in the TFT library. When an id is
 * found, it builds a dialog fragment whose arguments carry the id, the Tft page type, a null hint
 * and a dialog flag, then adds it through Outlines.addFragment. The press is reported as consumed
 * whether or not an id was found.
 */
package com.dormetec.fenteria.tft;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment;
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment;
import com.dormetec.fenteria.library.tft.TftChampionInfo;

import outline.Outlines;

import java.io.Serializable;

public final class ChampionLongClickListener implements View.OnLongClickListener {
    public final TftChampionInfo championInfo;
    public final TftChampionsPickerDialogFragment fragment;

    public ChampionLongClickListener(TftChampionsPickerDialogFragment tftChampionsPickerDialogFragment, TftChampionInfo tftChampionInfo) {
        this.fragment = tftChampionsPickerDialogFragment;
        this.championInfo = tftChampionInfo;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        TftChampionsPickerDialogFragment tftChampionsPickerDialogFragment = this.fragment;
        // A null id means the key has no entry in the library; nothing opens then, but the method
        // still returns true.
        Integer d = TftChampionsPickerDialogFragment.getTftLibrary(tftChampionsPickerDialogFragment).getIdForKey(this.championInfo.getKey());
        if (d != null) {
            int intValue = d;
            EncyclopediaFragment.PageType type = EncyclopediaFragment.PageType.Tft;
            EncyclopediaDialogFragment dialogFragment = Outlines.createEncyclopediaDialog(type, "type");
            Bundle bundle = Outlines.createBundle(intValue, "id");
            // The page type is stored as Parcelable or Serializable, whichever it supports.
            if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                bundle.putParcelable("type", (Parcelable) (Object) type);
            } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                bundle.putSerializable("type", type);
            }
            bundle.putString("hint", null);
            bundle.putBoolean("isDialog", true);
            dialogFragment.N0(bundle);
            // The dialog fragment is added under the tag "sa", with the picker's H() result as the
            // first argument to Outlines.addFragment.
            Outlines.addFragment(tftChampionsPickerDialogFragment.H(), 0, dialogFragment, "sa", 1).g(true, true);
        }
        // Returning true even when no page opened keeps Android from treating the press as a
        // normal click.
        return true;
    }
}
