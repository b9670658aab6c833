/*
 * Dispatches a click to one of several build-screen actions. choice selects the action, and first
 * and second hold the two objects that action works on, cast to the needed types only when the
 * click arrives. Cases 0 and 1 confirm a build or remove an item in the build editor, and 2 passes
 * a build concentrate to analysis actions. Cases 3, 4 and 6 open an encyclopedia dialog for a
 * champion or a summoner spell, 5 pops up the build menu, and any other value shows a champion
 * build dialog's menu. A choice paired with objects of the wrong types throws ClassCastException
 * on click.
 */
package com.dormetec.fenteria.build;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;

import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment;
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment;

import app.util.UiHelpers;

import app.champions.ChampionInfo2;

import app.build.IconEntry;


import navigation.NavigationUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import com.dormetec.fenteria.R;

public final class BuildClickListener implements View.OnClickListener {
    /**
     * Any value outside 0 to 6 takes the default branch.
     */
    public final int choice;
    public final Object first;
    public final Object second;

    public BuildClickListener(Object first, int choice, Object second) {
        this.choice = choice;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        Object first = this.first;
        Object second = this.second;
        switch (choice) {
            // Written first but taken only when no case matches; first is the
            // ChampionBuildDialogFragment and second the FragmentActivity passed to showBuildMenu.
            default: {
                FragmentActivity activity = (FragmentActivity) second;
                ((ChampionBuildDialogFragment) first).showBuildMenu(activity);
                return;
            }
            case 0: {
                // In case 0, first is the editor fragment and second is the item adapter that
                // confirmBuild receives.
                BuildEditorDialogFragment.ItemBuildAdapter adapter = (BuildEditorDialogFragment.ItemBuildAdapter) second;
                ((BuildEditorDialogFragment) first).confirmBuild(adapter);
                return;
            }
            // Here the roles flip: second is the adapter and first is the view holder whose item
            // is removed.
            case 1: {
                ((BuildEditorDialogFragment.ItemBuildAdapter) second).removeItem(
                        (BuildEditorDialogFragment.ItemItemViewHolder) first);
                return;
            }
            // first must be the BuildAnalysisActions and second the BuildConcentrate it is invoked
            // with.
            case 2: {
                ((BuildAnalysisActions) first).invoke((BuildConcentrate) second);
                return;
            }
            case 3: {
                BuildInfographicFragment.Companion companion = BuildInfographicFragment.Companion;
                ChampionInfo2 champion = (ChampionInfo2) first;
                EncyclopediaFragment.PageType type = EncyclopediaFragment.PageType.Champion;
                // The bundle built below is installed with setArguments, which replaces any
                // arguments the dialog held, so the dialog is left with id, type, hint and
                // isDialog.
                EncyclopediaDialogFragment dialog = UiHelpers.newEncyclopediaDialog(type, "type");
                Bundle bundle = new Bundle();
                // For a champion the id key carries getId; case 4 puts a spell's getItemId under
                // the same key.
                bundle.putInt("id", champion.getId());
                // store the page type in whichever form the enum supports
                if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    bundle.putParcelable("type", (Parcelable) (Object) type);
                } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    bundle.putSerializable("type", type);
                }
                // hint is stored as an explicit null entry and isDialog as true.
                bundle.putString("hint", null);
                bundle.putBoolean("isDialog", true);
                dialog.setArguments(bundle);
                // The dialog is shown through second's child fragment manager under the tag sum_info.
                dialog.show(((BuildInfographicFragment) second).getChildFragmentManager(), "sum_info");
                return;
            }
            case 4: {
                BuildInfographicFragment.Companion companion = BuildInfographicFragment.Companion;
                // Case 4 repeats case 3 with a SummonerSpell page type and the spell's item id,
                // and it shows the dialog on the same infographic fragment under the same sum_info
                // tag.
                IconEntry spell = (IconEntry) first;
                EncyclopediaFragment.PageType type = EncyclopediaFragment.PageType.SummonerSpell;
                EncyclopediaDialogFragment dialog = UiHelpers.newEncyclopediaDialog(type, "type");
                Bundle bundle = new Bundle();
                bundle.putInt("id", spell.getItemId());
                // store the page type in whichever form the enum supports
                if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    bundle.putParcelable("type", (Parcelable) (Object) type);
                } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    bundle.putSerializable("type", type);
                }
                bundle.putString("hint", null);
                bundle.putBoolean("isDialog", true);
                dialog.setArguments(bundle);
                dialog.show(((BuildInfographicFragment) second).getChildFragmentManager(), "sum_info");
                return;
            }
            case 5: {
                BuildPopupMenuHelper helper = BuildPopupMenuHelper.INSTANCE;
                Context context = view.getContext();
                // The menu anchors on the clicked view and inflates with that view's context.
                PopupMenu popup = new PopupMenu(context, view);
                popup.inflate(R.menu.menu_build_popup);
                // first is passed on as the WeakReference it must already be, and second as the
                // menu callback; item picks go to BuildMenuItemClickListener.
                popup.setOnMenuItemClickListener(new BuildMenuItemClickListener((WeakReference) first,
                        (BuildPopupMenuHelper.BuildMenuCallback) second));
                popup.show();
                return;
            }
            case 6: {
                ChampionBuildDialogFragment.Companion companion = ChampionBuildDialogFragment.Companion;
                // Case 6 builds the same Champion arguments as case 3, but here second is a
                // ChampionBuildDialogFragment.
                ChampionInfo2 champion = (ChampionInfo2) first;
                EncyclopediaFragment.PageType type = EncyclopediaFragment.PageType.Champion;
                EncyclopediaDialogFragment dialog = UiHelpers.newEncyclopediaDialog(type, "type");
                Bundle bundle = new Bundle();
                bundle.putInt("id", champion.getId());
                // store the page type in whichever form the enum supports
                if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    bundle.putParcelable("type", (Parcelable) (Object) type);
                } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    bundle.putSerializable("type", type);
                }
                bundle.putString("hint", null);
                bundle.putBoolean("isDialog", true);
                dialog.setArguments(bundle);
                // The transaction below uses commitNowAllowingStateLoss, which adds the dialog
                // synchronously and does not throw when the manager's state is already saved.
                FragmentManager fragmentManager = ((ChampionBuildDialogFragment) second).getChildFragmentManager();
                // Unlike cases 3 and 4, the dialog is added through a fragment transaction under
                // the tag champ_encyclopedia.
                // This is the last case, so falling out of the switch ends the method.
                fragmentManager.beginTransaction().add(dialog, "champ_encyclopedia").commitNowAllowingStateLoss();
            }
        }
    }
}
