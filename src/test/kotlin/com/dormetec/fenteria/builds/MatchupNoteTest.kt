package com.dormetec.fenteria.builds

import android.os.Bundle
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.custom_db.CustomChampionData
import com.dormetec.fenteria.library.LibraryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Matchup notes: pick the opponent, write a note, save it; the note shows and is stored for the champion. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MatchupNoteTest {
    @Before
    fun returningUser() {
        Screens.returningUser()
    }

    @Test
    fun aSavedNoteShowsAndIsStoredForTheChampion() {
        val activity = Screens.startMainReady()
        // the champion page's matchups tab opens the note screen for Annie (id 1)
        Screens.open(activity, R.id.addChampionMatchupNoteFragment, Bundle().apply {
            putInt("champion_id", 1)
            putParcelable("custom_champion_data", null)
        })
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Pick a champion to write a note about the matchup.") })
        // the strip lists the champions; Olaf is the opponent
        Screens.clickText(activity, "Olaf")
        Screens.clickText(activity, "Add a note")
        Screens.type(activity, "#matchup_note_edit_text", "Freeze him early")
        Screens.clickText(activity, "Save")
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { Screens.screenTexts(activity).contains("Freeze him early") })
        var stored: CustomChampionData? = null
        LibraryManager.instance!!.dbHelper.loadChampionData(1) { stored = it; Unit }
        assertTrue(Screens.waitUntil { stored != null })
        val olafId = LibraryManager.instance!!.championLibrary.getChampions().first { it.name == "Olaf" }.id
        assertEquals("Freeze him early", stored!!.getNoteForChampion(olafId)!!.notes)
    }
}
