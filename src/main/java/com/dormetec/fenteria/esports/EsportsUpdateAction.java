package com.dormetec.fenteria.esports;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import databinding.EsportsTeamsBinding;
import app.ui2.BaseBindingFragment2;

import com.dormetec.fenteria.scrape.WebsiteAdapter;

import java.util.List;

/**
 * One zero-argument callback type shared by several esports fragments. The action code picks the
 * branch. The fragment and value must have the types that branch casts to, or invoke throws
 * ClassCastException.
 */
public final class EsportsUpdateAction implements Function0 {
    public final int action;
    public final Object value;
    public final BaseBindingFragment2 fragment;

    public EsportsUpdateAction(BaseBindingFragment2 baseBindingFragment2, Object obj, int i) {
        this.action = i;
        this.fragment = baseBindingFragment2;
        this.value = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Code 4 and any other code need an EsportsTeamsFragment.
        switch (this.action) {
            // codes 0 and 1 (league standings) wait with their screen for view/BracketView:
            // EsportsStandingsJavaCases.updateAction
            // codes 2 and 3 belong to another version of the tabbed standings:
            // EsportsOtherVersionJavaCases.updateAction
            case 4:
                Unit unit5 = Unit.INSTANCE;
                EsportsTeamsFragment esportsTeamsFragment = (EsportsTeamsFragment) this.fragment;
                Object obj5 = this.value;
                EsportsTeamsFragment.setTeams(esportsTeamsFragment, (List) obj5);
                return unit5;
            default:
                Unit unit6 = Unit.INSTANCE;
                EsportsTeamsFragment esportsTeamsFragment2 = (EsportsTeamsFragment) this.fragment;
                Object obj6 = this.value;
                EsportsTeamsFragment.Companion companion6 = EsportsTeamsFragment.Companion;
                ((EsportsTeamsBinding) esportsTeamsFragment2.requireBinding()).loadingView.setStatus(((WebsiteAdapter) obj6).getError());
                return unit6;
        }
    }
}
