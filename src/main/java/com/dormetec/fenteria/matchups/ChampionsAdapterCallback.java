package com.dormetec.fenteria.matchups;

import lang.Unit;

import app.functions.ThreeArgFunction;

import android.view.View;

/**
 * Adapts selectChampion to a three-argument callback. The arguments must be an adapter, a View and
 * an Integer, or the casts fail.
 */
public final class ChampionsAdapterCallback implements ThreeArgFunction {
    public final AddChampionMatchupNoteFragment fragment;

    public ChampionsAdapterCallback(AddChampionMatchupNoteFragment addChampionMatchupNoteFragment) {
        this.fragment = addChampionMatchupNoteFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        AddChampionMatchupNoteFragment.selectChampion(this.fragment, (AddChampionMatchupNoteFragment.ChampionsAdapter) obj, (View) obj2, (Integer) obj3);
        return Unit.INSTANCE;
    }
}
