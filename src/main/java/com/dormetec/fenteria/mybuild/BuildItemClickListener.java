/*
 * One click listener class serves several build screens: an integer mode picks one of seven
 * actions, and owner and item are cast to whatever that mode needs. Modes 0 and 1 forward to the
 * segment adapter, mode 2 opens a popup menu, modes 3 to 5 open an encyclopedia dialog carrying an
 * id, a page type, a null hint and an isDialog flag, and any other mode navigates to a champion
 * page.
 */
package com.dormetec.fenteria.mybuild;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.champion.ui.ChampionNavGraphAction;
import app.champions.ChampionInfo2;
import androidx.navigation.fragment.NavHostFragment;
import app.build.IconEntry;
import app.util.UiHelpers;

import com.dormetec.fenteria.build.BuildConcentrate;
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment;
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment;

import java.io.Serializable;
import com.dormetec.fenteria.R;

// Shared click handler; mode selects which action runs.
public final class BuildItemClickListener implements View.OnClickListener {

    /**
     * 0 to 5 select a case in onClick; any other value falls through to champion navigation.
     */
    public final int mode;
    /**
     * By mode: 0 a TextView, 1 a view holder, 2 an AddOrEditBuildFragment, 3 an
     * AllMyBuildsFragment, 4 and 5 a MyBuildDetailsFragment, otherwise a BuildConcentrate.
     */
    public final Object item;
    /**
     * By mode: 0 and 1 a BuildSegmentAdapter, 2 an ItemBuildAdapter, 3 a HeaderItem, 4 a
     * ChampionInfo2, 5 an IconEntry, otherwise a MyBuildDetailsFragment.
     */
    public final Object owner;

    /**
     * Shortcut constructor fixed to mode 1, so a click removes the given holder's item from the
     * adapter.
     */
    public BuildItemClickListener(
            AddBuildSegmentDialogFragment.BuildSegmentAdapter owner,
            AddBuildSegmentDialogFragment.ItemItemViewHolder item) {
        this.mode = 1;
        this.item = item;
        this.owner = owner;
    }

    /**
     * Owner and item must match the types the chosen mode casts to, or onClick throws
     * ClassCastException.
     */
    public BuildItemClickListener(
            Object owner,
            int mode,
            Object item) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                ((AddBuildSegmentDialogFragment.BuildSegmentAdapter) this.owner).selectTag((TextView) this.item);
                break;
            }
            case 1: {
                ((AddBuildSegmentDialogFragment.BuildSegmentAdapter) this.owner).removeItem(
                        (AddBuildSegmentDialogFragment.ItemItemViewHolder) this.item);
                break;
            }
            case 2: {
                androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(view.getContext(), view);
                popup.inflate(R.menu.menu_build_segment);
                // Menu item clicks go to a BuildSegmentMenuListener holding the clicked view, the
                // adapter and the edit fragment.
                popup.setOnMenuItemClickListener(new BuildSegmentMenuListener(view,
                        (AddOrEditBuildFragment.ItemBuildAdapter) this.owner, (AddOrEditBuildFragment) this.item));
                popup.show();
                break;
            }
            case 3: {
                // Mode 3 takes the champion id from the header item's champion info and shows the
                // dialog in the list fragment's child manager.
                int id = ((AllMyBuildsFragment.Item.HeaderItem) this.owner).getChampionInfo().getId();
                EncyclopediaFragment.PageType type = EncyclopediaFragment.PageType.Champion;
                Fragment dialog = UiHelpers.newEncyclopediaDialog(type, "type");
                // The id goes in through a helper here, whereas modes 4 and 5 start from an empty
                // Bundle and call putInt.
                Bundle args = UiHelpers.bundleOfInt(id, "id");
                // Java enums are Serializable, so the second branch applies unless PageType is
                // also Parcelable.
                if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    args.putParcelable("type", (Parcelable) (Object) type);
                } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    args.putSerializable("type", type);
                }
                args.putString("hint", null);
                args.putBoolean("isDialog", true);
                dialog.setArguments(args);
                // Adds the dialog through a transaction that is committed immediately.
                FragmentManager manager = ((AllMyBuildsFragment) this.item).getChildFragmentManager();
                manager.beginTransaction().add(dialog, "asdf").commitNow();
                break;
            }
            case 4: {
                MyBuildDetailsFragment.Companion companion = MyBuildDetailsFragment.Companion;
                // Mode 4 shows the champion page for the owner's champion id, using the details
                // fragment's child manager and the tag sum_info.
                ChampionInfo2 info = (ChampionInfo2) this.owner;
                EncyclopediaFragment.PageType type = EncyclopediaFragment.PageType.Champion;
                EncyclopediaDialogFragment dialog2 = UiHelpers.newEncyclopediaDialog(type, "type");
                Bundle args = new Bundle();
                args.putInt("id", info.getId());
                if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    args.putParcelable("type", (Parcelable) (Object) type);
                } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    args.putSerializable("type", type);
                }
                args.putString("hint", null);
                args.putBoolean("isDialog", true);
                dialog2.setArguments(args);
                dialog2.show(((MyBuildDetailsFragment) this.item).getChildFragmentManager(), "sum_info");
                break;
            }
            case 5: {
                MyBuildDetailsFragment.Companion companion = MyBuildDetailsFragment.Companion;
                IconEntry entry = (IconEntry) this.owner;
                // Mode 5 switches to the SummonerSpell page type and the entry's item id, reusing
                // the sum_info tag from mode 4.
                EncyclopediaFragment.PageType type = EncyclopediaFragment.PageType.SummonerSpell;
                EncyclopediaDialogFragment dialog3 = UiHelpers.newEncyclopediaDialog(type, "type");
                Bundle args = new Bundle();
                args.putInt("id", entry.getItemId());
                if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    args.putParcelable("type", (Parcelable) (Object) type);
                } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    args.putSerializable("type", type);
                }
                args.putString("hint", null);
                args.putBoolean("isDialog", true);
                dialog3.setArguments(args);
                dialog3.show(((MyBuildDetailsFragment) this.item).getChildFragmentManager(), "sum_info");
                break;
            }
            default: {
                Fragment fragment = (MyBuildDetailsFragment) this.owner;
                // Navigation runs only while the fragment has an activity; otherwise the click
                // does nothing.
                if (fragment.getActivity() != null) {
                    // The action carries the build's champion id, with 0 as its second argument.
                    NavHostFragment.findNavController(fragment).navigate(new ChampionNavGraphAction(((BuildConcentrate) this.item).getChampionId(), 0));
                }
                break;
            }
        }
    }
}
