package com.dormetec.fenteria.mybuild;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ChampionNavArgs;
import app.ChampionNavigation;
import champions.ChampionInfo;
import fragments.FragmentTransactions;
import popup.ContextPopup;
import app.build.IconEntry;
import app.util.UiHelpers;

import com.dormetec.fenteria.build.BuildConcentrate;
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment;
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment;

import java.io.Serializable;

// Shared click handler; mode selects which action runs.
public final class BuildItemClickListener implements View.OnClickListener {

    public final int mode;
    public final Object item;
    public final Object owner;

    /**
     * Fixes mode 1, which removes the holder's item from the adapter.
     */
    public BuildItemClickListener(
            AddBuildSegmentDialogFragment.BuildSegmentAdapter owner,
            AddBuildSegmentDialogFragment.ItemItemViewHolder item) {
        this.mode = 1;
        this.item = item;
        this.owner = owner;
    }

    /**
     * The types of owner and item depend on mode. 0: adapter and TextView. 2: adapter and
     * AddOrEditBuildFragment. 3: header item and AllMyBuildsFragment. 4: ChampionInfo and
     * MyBuildDetailsFragment. 5: IconEntry and MyBuildDetailsFragment. Any other mode: the
     * fragment is the owner and the BuildConcentrate is the item, the reverse order.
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
                AddBuildSegmentDialogFragment.BuildSegmentAdapter.selectTag(
                        (AddBuildSegmentDialogFragment.BuildSegmentAdapter) this.owner, (TextView) this.item);
                break;
            }
            case 1: {
                AddBuildSegmentDialogFragment.BuildSegmentAdapter.removeItem(
                        (AddBuildSegmentDialogFragment.BuildSegmentAdapter) this.owner,
                        (AddBuildSegmentDialogFragment.ItemItemViewHolder) this.item);
                break;
            }
            case 2: {
                ContextPopup popup = new ContextPopup(view.getContext(), view);
                popup.inflate(2131689478);
                popup.menuItemClickListener = new BuildSegmentMenuListener(view,
                        (AddOrEditBuildFragment.ItemBuildAdapter) this.owner, (AddOrEditBuildFragment) this.item);
                popup.show();
                break;
            }
            case 3: {
                int id = ((AllMyBuildsFragment.Item.HeaderItem) this.owner).getChampionInfo().id;
                EncyclopediaFragment.PageType type = EncyclopediaFragment.PageType.Champion;
                Fragment dialog = UiHelpers.newEncyclopediaDialog(type, "type");
                Bundle args = UiHelpers.bundleOfInt(id, "id");
                // The page type goes under "type" as a Parcelable, or else as a Serializable. If
                // it is neither, the bundle has no "type" entry.
                if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    args.putParcelable("type", (Parcelable) (Object) type);
                } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    args.putSerializable("type", type);
                }
                // The "hint" key is present with a null value, not absent.
                args.putString("hint", null);
                args.putBoolean("isDialog", true);
                dialog.N0(args);
                // Adds the dialog through a transaction that is committed immediately.
                FragmentManager manager = ((AllMyBuildsFragment) this.item).y();
                androidx.fragment.app.a_2 transaction = FragmentTransactions.begin(manager, manager);
                transaction.i(0, dialog, "asdf", 1);
                // A transaction already flagged for the back stack is rejected before the commit.
                if (transaction.g) {
                    throw new IllegalStateException("This transaction is already being added to the back stack");
                }
                transaction.h = false;
                transaction.r.A(transaction, true);
                break;
            }
            case 4: {
                MyBuildDetailsFragment.Companion companion = MyBuildDetailsFragment.Companion;
                ChampionInfo info = (ChampionInfo) this.owner;
                EncyclopediaFragment.PageType type = EncyclopediaFragment.PageType.Champion;
                EncyclopediaDialogFragment dialog2 = UiHelpers.newEncyclopediaDialog(type, "type");
                Bundle args = new Bundle();
                args.putInt("id", info.id);
                // The "type" entry follows the same rule as case 3: Parcelable first, then
                // Serializable, otherwise omitted.
                if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    args.putParcelable("type", (Parcelable) (Object) type);
                } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    args.putSerializable("type", type);
                }
                args.putString("hint", null);
                args.putBoolean("isDialog", true);
                dialog2.N0(args);
                // Cases 4 and 5 both show their dialog under the tag "sum_info".
                dialog2.k1(((MyBuildDetailsFragment) this.item).y(), "sum_info");
                break;
            }
            case 5: {
                MyBuildDetailsFragment.Companion companion = MyBuildDetailsFragment.Companion;
                IconEntry entry = (IconEntry) this.owner;
                EncyclopediaFragment.PageType type = EncyclopediaFragment.PageType.SummonerSpell;
                EncyclopediaDialogFragment dialog3 = UiHelpers.newEncyclopediaDialog(type, "type");
                Bundle args = new Bundle();
                // The summoner spell page takes the entry's itemId as its "id".
                args.putInt("id", entry.itemId);
                if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    args.putParcelable("type", (Parcelable) (Object) type);
                } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    args.putSerializable("type", type);
                }
                args.putString("hint", null);
                args.putBoolean("isDialog", true);
                dialog3.N0(args);
                dialog3.k1(((MyBuildDetailsFragment) this.item).y(), "sum_info");
                break;
            }
            default: {
                Fragment fragment = (MyBuildDetailsFragment) this.owner;
                // Navigation is skipped entirely when w() returns null.
                if (fragment.w() != null) {
                    ChampionNavArgs navArgs = ChampionNavigation.create(((BuildConcentrate) this.item).getChampionId());
                    android.support.v4.media.session.b_2.g(fragment).G(navArgs);
                }
                break;
            }
        }
    }
}
