/*
 * Receives a CustomChampionData result for MatchupsFragment, stores it, turns its champion notes
 * into Matchup objects and asks the fragment to refresh its matchups.
 */
package com.dormetec.fenteria.champion_builds.fragments;


import com.dormetec.fenteria.custom_db.CustomChampionData;
import com.dormetec.fenteria.matchups.Matchup;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.ArrayList;

public final class MatchupsDataCallback implements Function1<Object, Object> {
    public final MatchupsFragment fragment;

    public MatchupsDataCallback(MatchupsFragment matchupsFragment) {
        fragment = matchupsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        CustomChampionData customChampionData = (CustomChampionData) obj;
        MatchupsFragment matchupsFragment = fragment;
        // A result arriving after the fragment has left its host is dropped and nothing is stored.
        if (matchupsFragment.isAdded()) {
            matchupsFragment.customChampionData = customChampionData;
            // A null result is still stored, but customMatchups keeps its old value and no update
            // is launched.
            if (customChampionData != null) {
                ArrayList arrayList = new ArrayList<>();
                // Only keep notes for champions that are known to the lookup
                for (CustomChampionData.ChampionSpecificNote note : customChampionData.getChampionSpecificNotes()) {
                    // Example: notes for champion ids 1 and 5, with the repository returning null
                    // for 5, give a one-element list containing only champion 1.
                    if (matchupsFragment.championRepository.get(Integer.valueOf(note.getChampionId())) != null) {
                        arrayList.add(new Matchup(Integer.valueOf(note.getChampionId()), note.getNotes(), Double.valueOf(note.getRating()), 0L, null));
                    }
                }
                matchupsFragment.customMatchups = arrayList;
                matchupsFragment.launchMatchupUpdate();
            }
        }
        // Function1 must return a value; Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
