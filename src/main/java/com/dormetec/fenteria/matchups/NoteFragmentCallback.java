/*
 * Zero-argument callback that asks AddChampionMatchupNoteFragment to populate its champion list
 * and returns Unit, so it can be passed where a no-argument function is expected.
 */
package com.dormetec.fenteria.matchups;

import kotlin.Unit;

import app.functions.ZeroArgFunction;

public final class NoteFragmentCallback implements ZeroArgFunction {
    public final AddChampionMatchupNoteFragment fragment;

    public NoteFragmentCallback(AddChampionMatchupNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object get2() {
        this.fragment.populateChampions();
        return Unit.INSTANCE;
    }
}
