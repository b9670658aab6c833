package com.dormetec.fenteria.matchups;

import lang.Unit;

import app.functions.ZeroArgFunction;

/**
 * Defers populateChampions on the captured fragment until the callback is invoked.
 */
public final class NoteFragmentCallback implements ZeroArgFunction {
    public final AddChampionMatchupNoteFragment fragment;

    public NoteFragmentCallback(AddChampionMatchupNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        AddChampionMatchupNoteFragment.populateChampions(this.fragment);
        return Unit.INSTANCE;
    }
}
