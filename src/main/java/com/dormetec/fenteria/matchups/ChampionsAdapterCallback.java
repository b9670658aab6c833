/*
 * Adapts a three-argument function call into AddChampionMatchupNoteFragment.selectChampion,
 * casting the arguments and returning Unit so it fits where a function value is expected.
 */
package com.dormetec.fenteria.matchups;

import kotlin.Unit;

import app.functions.ThreeArgFunction;

import android.view.View;

public final class ChampionsAdapterCallback implements ThreeArgFunction {
    public final AddChampionMatchupNoteFragment fragment;

    public ChampionsAdapterCallback(AddChampionMatchupNoteFragment addChampionMatchupNoteFragment) {
        this.fragment = addChampionMatchupNoteFragment;
    }

    @Override
    public final Object apply3(Object obj, Object obj2, Object obj3) {
        // Arguments must arrive as adapter, view and Integer in that order; any other type throws
        // ClassCastException.
        this.fragment.selectChampion((AddChampionMatchupNoteFragment.ChampionsAdapter) obj, (View) obj2, (Integer) obj3);
        return Unit.INSTANCE;
    }
}
