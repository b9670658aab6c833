/*
 * Callback that turns an Integer id into an encyclopedia dialog opened over the captured
 * CurrentGameDialogFragment. Kind 0 opens the Champion page, and any other kind opens the Perks
 * page. Both branches build an argument bundle holding the id, the page type, a null hint and
 * isDialog set to true. They hand that bundle to the new fragment through N0 and commit the
 * fragment through the host's y() manager. Every call returns f_2.a.
 */
package com.dormetec.fenteria.summonerlookup.currentgame;

import app.functions.OneArgFunction;
import app.util.UiHelpers;
import app.ui4.SupportUtils;

import A7.f_2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment;
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment;

import java.io.Serializable;

public final class EncyclopediaLauncher implements OneArgFunction {
    public final int kind;
    public final CurrentGameDialogFragment fragment;

    public EncyclopediaLauncher(CurrentGameDialogFragment currentGameDialogFragment, int i5) {
        this.kind = i5;
        this.fragment = currentGameDialogFragment;
    }

    @Override
    public final Object apply2(Object obj) {
        // Unboxing throws ClassCastException for a non-Integer argument and NullPointerException
        // for null. For example, apply2(17) with kind 0 opens the Champion page for id 17.
        int id = ((Integer) obj).intValue();
        switch (this.kind) {
            case 0: {
                CurrentGameDialogFragment.Companion companion = CurrentGameDialogFragment.Companion;
                Fragment perksFragment = this.fragment;
                EncyclopediaFragment.PageType pageType = EncyclopediaFragment.PageType.Champion;
                Fragment fragment2 = UiHelpers.newEncyclopediaDialog(pageType, "type");
                Bundle bundle = UiHelpers.bundleOfInt(id, "id");

                // PageType is stored under "type" as a Parcelable if it implements Parcelable, and
                // otherwise as a Serializable. If it implements neither, the bundle has no "type"
                // entry.
                if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    bundle.putParcelable("type", (Parcelable) (Object) pageType);
                } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                    bundle.putSerializable("type", pageType);
                }

                bundle.putString("hint", null);
                bundle.putBoolean("isDialog", true);
                fragment2.N0(bundle);

                FragmentManager manager = perksFragment.y();
                androidx.fragment.app.a_2 transaction = SupportUtils.beginFragmentTransaction(manager, manager);
                // The dialog is added under the tag "asdf" in a transaction started on the host's
                // fragment manager.
                transaction.i(0, fragment2, "asdf", 1);
                transaction.g(true, true);
                return f_2.a;
            }
            default: {
                CurrentGameDialogFragment.Companion companion = CurrentGameDialogFragment.Companion;
                Fragment runeFragment = this.fragment;
                // The Perks dialog is built and added only when S() on the host fragment returns
                // true. Otherwise nothing is shown, and f_2.a is still returned.
                if (runeFragment.S()) {
                    EncyclopediaFragment.PageType pageType2 = EncyclopediaFragment.PageType.Perks;

                    EncyclopediaDialogFragment fragment3 = UiHelpers.newEncyclopediaDialog(pageType2, "type");
                    Bundle bundle2 = UiHelpers.bundleOfInt(id, "id");

                    if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                        bundle2.putParcelable("type", (Parcelable) (Object) pageType2);
                    } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                        bundle2.putSerializable("type", pageType2);
                    }

                    bundle2.putString("hint", null);
                    bundle2.putBoolean("isDialog", true);
                    fragment3.N0(bundle2);

                    FragmentManager fManager = runeFragment.y();
                    fManager.getClass();
                    // This branch adds its dialog under the tag "sa".
                    UiHelpers.addFragmentToTransaction(fManager, 0, fragment3, "sa", 1).g(true, true);
                }
                return f_2.a;
            }
        }
    }
}
