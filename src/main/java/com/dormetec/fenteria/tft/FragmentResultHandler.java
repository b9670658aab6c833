/*
 * Handles a three-argument result for one of three screens, picked by mode. Mode 0 opens a
 * champion's encyclopedia from build details. The other modes show a short message after a save
 * attempt in the team builder or team preview. The fragment field is cast to the concrete type
 * each mode expects, so mode and fragment must be paired at construction.
 */
package com.dormetec.fenteria.tft;

import androidx.fragment.app.G_2;

import messages.MessageMaker;

import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper;
import com.dormetec.fenteria.library.tft.TftChampionInfo;

import databinding.BuildItem;
import databinding.TeamBuilderBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class FragmentResultHandler implements Function3 {

    public final G_2 fragment;

    public final int mode;

    public FragmentResultHandler(int i, G_2 fragment) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object extra1, Object extra2) {
        Unit unit = Unit.INSTANCE;
        G_2 fragment = this.fragment;
        switch (this.mode) {
            // Only the champion is used. The two Integer arguments are dereferenced, so a null in
            // either throws a NullPointerException before the encyclopedia opens.
            case 0: {
                TftChampionInfo champion = (TftChampionInfo) obj;
                ((Integer) extra1).getClass();
                ((Integer) extra2).getClass();
                TftBuildDetailsFragment.openChampionEncyclopedia((TftBuildDetailsFragment) fragment, champion);
                return unit;
            }
            case 1: {
                // The list and exception arguments are read, but the message chosen depends on the
                // success flag alone.
                boolean success = ((Boolean) obj).booleanValue();
                List list = (List) extra1;
                CustomUserDataDbHelper.DbException error = (CustomUserDataDbHelper.DbException) extra2;
                TftTeamBuilderFragment.Companion companion = TftTeamBuilderFragment.Companion;
                TftTeamBuilderFragment teamBuilderFragment = (TftTeamBuilderFragment) fragment;
                // The team builder's message is shown only while its binding exists, so a result
                // that arrives after the view is gone shows nothing.
                if (teamBuilderFragment.hasBinding()) {
                    TeamBuilderBinding binding = (TeamBuilderBinding) teamBuilderFragment.requireBinding();
                    if (success) {
                        String str = teamBuilderFragment.J(2132017274);
                        MessageMaker.make(binding.root, str, 0).show();
                        return unit;
                    }
                    String str2 = teamBuilderFragment.J(2132017498);
                    MessageMaker.make(binding.root, str2, 0).show();
                }
                return unit;
            }
            default: {
                boolean success = ((Boolean) obj).booleanValue();
                List list = (List) extra1;
                CustomUserDataDbHelper.DbException error = (CustomUserDataDbHelper.DbException) extra2;
                TftTeamPreviewDialogFragment.Companion companion = TftTeamPreviewDialogFragment.Companion;
                TftTeamPreviewDialogFragment teamPreviewFragment = (TftTeamPreviewDialogFragment) fragment;
                // Success uses the same string resource as the team builder branch, while failure
                // uses a different resource from the team builder's failure text.
                if (success) {
                    BuildItem binding2 = (BuildItem) teamPreviewFragment.getBinding();
                    String str3 = teamPreviewFragment.J(2132017274);
                    MessageMaker.make(binding2.root, str3, 0).show();
                    return unit;
                } else {
                    BuildItem binding3 = (BuildItem) teamPreviewFragment.getBinding();
                    String str4 = teamPreviewFragment.J(2132017505);
                    MessageMaker.make(binding3.root, str4, 0).show();
                    return unit;
                }
            }
        }
    }
}
