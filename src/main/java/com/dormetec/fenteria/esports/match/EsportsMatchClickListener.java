/*
 * Handles clicks on the two match pages, chosen by code. Code 0 reads a MatchTeamData from the
 * clicked view's tag and navigates from the tabbed match fragment to that team's page. Any other
 * code reads a champion id from the tag and opens that champion's encyclopedia entry as a dialog.
 * The dialog is shown through the game fragment's child fragment manager. Both branches depend on
 * the view tag being set before the click.
 */
package com.dormetec.fenteria.esports.match;

import app.ui2.BaseBindingFragment2;

import fragments.FragmentShower;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import app.util.UiHelpers;

import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment;
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment;
import com.dormetec.fenteria.esports.objs.MatchTeamData;

import java.io.Serializable;

public final class EsportsMatchClickListener implements View.OnClickListener {
    public final int action;
    public final BaseBindingFragment2 fragment;

    public EsportsMatchClickListener(BaseBindingFragment2 baseBindingFragment2, int i) {
        this.action = i;
        this.fragment = baseBindingFragment2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EsportsTabbedMatchFragment esportsTabbedMatchFragment = (EsportsTabbedMatchFragment) this.fragment;
                EsportsTabbedMatchFragment.Companion companion = EsportsTabbedMatchFragment.Companion;
                // A click that arrives while the fragment is not added is dropped without
                // navigating.
                if (esportsTabbedMatchFragment.isAdded()) {
                    Object tag = view.getTag();
                    if (tag != null) {
                        MatchTeamData matchTeamData = (MatchTeamData) tag;
                        EsportsTabbedMatchFragmentDirections.Companion companion2 = EsportsTabbedMatchFragmentDirections.Companion;
                        companion2.getClass();
                        EsportsTabbedMatchFragmentDirections.ActionEsportsMatchFragmentToEsportsTeamFragment actionEsportsMatchFragmentToEsportsTeamFragment = new EsportsTabbedMatchFragmentDirections.ActionEsportsMatchFragmentToEsportsTeamFragment(matchTeamData);
                        NavHostFragment.findNavController(esportsTabbedMatchFragment).navigate(actionEsportsMatchFragmentToEsportsTeamFragment);
                        return;
                    }
                    // An added fragment whose team view carries no tag throws rather than silently
                    // ignoring the click.
                    throw new IllegalStateException("Required value was null.");
                }
                return;
            default:
                EsportsGameFragment esportsGameFragment = (EsportsGameFragment) this.fragment;
                EsportsGameFragment.Companion companion3 = EsportsGameFragment.Companion;
                Object tag2 = view.getTag();
                Integer num = null;
                // Any tag that is not an Integer, including null, leaves num null, so the click
                // does nothing.
                if (tag2 instanceof Integer) {
                    num = (Integer) tag2;
                }
                if (num != null) {
                    int intValue = num.intValue();
                    EncyclopediaFragment.PageType pageType = EncyclopediaFragment.PageType.Champion;
                    EncyclopediaDialogFragment newEncyclopediaDialog = UiHelpers.newEncyclopediaDialog(pageType, "type");
                    // This is a new bundle that holds the id. Setting it as the arguments below
                    // replaces the dialog's arguments, so the type, hint and dialog flag are all
                    // written into it here.
                    Bundle bundleOfInt = UiHelpers.bundleOfInt(intValue, "id");
                    // The page type is stored as Parcelable when its class implements Parcelable,
                    // and otherwise as Serializable. The Parcelable check comes first, so a type
                    // that implements both is stored in parcel form.
                    if (Parcelable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                        bundleOfInt.putParcelable("type", (Parcelable) ((Object) pageType));
                    } else if (Serializable.class.isAssignableFrom(EncyclopediaFragment.PageType.class)) {
                        bundleOfInt.putSerializable("type", (Serializable) pageType);
                    }
                    // The hint is written as an explicit null and isDialog as true, so the
                    // receiving fragment finds both keys present.
                    bundleOfInt.putString("hint", null);
                    bundleOfInt.putBoolean("isDialog", true);
                    newEncyclopediaDialog.setArguments(bundleOfInt);
                    // The child fragment manager ties the dialog to this game fragment's lifecycle
                    // rather than to the activity's.
                    FragmentManager manager = esportsGameFragment.getChildFragmentManager();
                    FragmentShower.show(newEncyclopediaDialog, manager, "asdf");
                    return;
                }
                return;
        }
    }
}
