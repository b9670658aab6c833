/*
 * Opens the encyclopedia as a dialog for one id when a view is clicked. Mode 0 opens the summoner
 * spell page, and every other mode opens the item page. Both branches build the same argument
 * bundle with the id, the page type, a null hint and the dialog flag set. They then show the
 * dialog through the probuilds fragment's parent fragment manager.
 */
package app.champion.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.dormetec.fenteria.champion_builds.fragments.ProbuildsFragment;
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment;
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment;

import java.io.Serializable;

import fragments.FragmentShower;
import app.util.UiHelpers;

public final class EncyclopediaOpenListener implements View.OnClickListener {
    public final int mode;
    public final int id;
    public final ProbuildsFragment fragment;

    public EncyclopediaOpenListener(int id, ProbuildsFragment fragment, int mode) {
        this.mode = mode;
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 selects summoner spells, and any other value selects items.
        switch (this.mode) {
            case 0:
                EncyclopediaFragment.PageType pageType = EncyclopediaFragment.PageType.SummonerSpell;
                // The page type and key passed here are also written into the bundle below, which
                // becomes the dialog's arguments.
                EncyclopediaDialogFragment newEncyclopediaDialog = UiHelpers.newEncyclopediaDialog(pageType, "type");
                Bundle bundle = new Bundle();
                bundle.putInt("id", this.id);
                // Enum page types go in as Parcelable or Serializable, whichever the type supports
                if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    bundle.putParcelable("type", (Parcelable) (Object) pageType);
                } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    bundle.putSerializable("type", pageType);
                }
                // The hint key is written explicitly as null, so the entry exists but holds no
                // text.
                bundle.putString("hint", null);
                // isDialog true marks the encyclopedia as opened in dialog form rather than as a
                // full page.
                bundle.putBoolean("isDialog", true);
                // setArguments installs this bundle as the dialog fragment's arguments before it
                // is shown.
                newEncyclopediaDialog.setArguments(bundle);
                FragmentShower.show(newEncyclopediaDialog, this.fragment.getParentFragmentManager(), "asdf");
                return;
            // This branch mirrors case 0 except for the page type, so any change to the bundle
            // keys must be made in both branches.
            default:
                EncyclopediaFragment.PageType pageType2 = EncyclopediaFragment.PageType.Item;
                EncyclopediaDialogFragment newEncyclopediaDialog2 = UiHelpers.newEncyclopediaDialog(pageType2, "type");
                Bundle bundle2 = new Bundle();
                bundle2.putInt("id", this.id);
                if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    bundle2.putParcelable("type", (Parcelable) (Object) pageType2);
                } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    bundle2.putSerializable("type", pageType2);
                }
                bundle2.putString("hint", null);
                bundle2.putBoolean("isDialog", true);
                newEncyclopediaDialog2.setArguments(bundle2);
                FragmentShower.show(newEncyclopediaDialog2, this.fragment.getParentFragmentManager(), "asdf");
                return;
        }
    }
}
