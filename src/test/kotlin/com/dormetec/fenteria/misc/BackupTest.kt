package com.dormetec.fenteria.misc

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.settings.AppPreferences
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.DbBcEntry
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.prefs.PreferenceActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BackupTest {
    /** The file picker answers with [file], as a user picking it does. */
    @Before
    fun returningUser() {
        StandInServer.ensureStarted()
        Screens.freshPrefs()
        // clear() drops what an earlier test left behind. The version, layout, seen menu hint and
        // accepted privacy policy then start the app as for a returning user, and commit() has
        // them stored before any activity starts.
        AppPreferences.preferences.edit().clear().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("accepted_privacy_policy", true).commit()
    }

    /**
     * Answers the file picker as a user picking a file would: the screen must already have started
     * an activity for a result.
     */
    private fun pick(activity: Activity, file: File) {
        // Takes the latest intent started for a result and hands back RESULT_OK with the file's
        // URI. The file need not exist, and the error tests depend on that.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Runs the pending main-thread work, so the screen handles the result before the caller
        // goes on.
        Screens.idle()
    }

    /** Drawer > Preferences > Backup and restore. */
    private fun openBackupAndRestore(main: MainActivity): org.robolectric.android.controller.ActivityController<PreferenceActivity> {
        // The helper returns a controller rather than the activity, so later steps can pause and
        // resume that preferences screen.
        val controller = Screens.preferences(main)
        // the preference under the category of the same title
        Screens.click(Screens.findAll(Screens.root(controller.get()), { it is android.widget.TextView && it.isShown && it.text == "Backup and restore" }).last())
        return controller
    }

    /** Restore a backup, picking [file]: the restore dialog reads it. */
    private fun pickToRestore(controller: org.robolectric.android.controller.ActivityController<PreferenceActivity>, file: File) {
        val settings = controller.get()
        Screens.clickText(settings, "Restore a backup")
        pick(settings, file)
        // Back from the picker: the restore dialog opens once the screen is resumed again.
        controller.pause().resume()
        // Moves the main looper 400 ms on, so the dialog's delayed work has run before the caller
        // looks for its texts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /**
     * beforeTap runs after the dialog shows its Restore button and before the tap, so a test can
     * change the file in between (the deleted-file test does).
     */
    private fun restore(controller: org.robolectric.android.controller.ActivityController<PreferenceActivity>, file: File, beforeTap: () -> Unit = {}) {
        val settings = controller.get()
        pickToRestore(controller, file)
        // The Restore text shows only once the dialog has read the picked file.
        assertTrue(Screens.waitUntil { Screens.screenTexts(settings).contains("Restore") })
        beforeTap()
        Screens.clickText(settings, "Restore")
    }

    @Test
    fun aBackupSavedAndRestoredBringsTheSameBuildsBack() {
        val main = Screens.startMain().get() as MainActivity
        val db = LibraryManager.instance!!.dbHelper
        var saved = false
        // Saves one build for champion 4 and waits for its callback to report success, so the
        // backup has a build to hold.
        db.saveMyBuilds(listOf(DbBcEntry(0, 0, 0, BuildConcentrate(championId = 4, name = "Tower dive")))) { ok, _, _ -> saved = ok }
        assertTrue(Screens.waitUntil { saved })

        val controller = openBackupAndRestore(main)
        val settings = controller.get()
        Screens.clickText(settings, "Save a backup")
        Screens.clickText(settings, "Save")
        // The backup lands in the app's files directory, where a later restore picks it up again.
        val file = File(settings.filesDir, "mine.lolcatalystbackup")
        pick(settings, file)
        // The save dialog counts as finished once no "Save" text shows, and the wait allows up to
        // 20 s.
        assertTrue(Screens.waitUntil(20000) { Screens.screenTexts(settings).none { it == "Save" } })
        assertTrue(file.length() > 0)

        // clearAllMyBuilds is a suspend function, so runBlocking waits for it before the empty
        // check.
        runBlocking { db.clearAllMyBuilds() }
        assertTrue(db.loadMyBuildsForChampion(4).isEmpty())

        restore(controller, file)
        assertTrue(Screens.waitUntil(10000) { db.loadMyBuildsForChampion(4).isNotEmpty() })
        assertEquals(listOf("Tower dive"), db.loadMyBuildsForChampion(4).map { it.bc.name })
    }

    @Test
    fun theShareChoiceOffersTheBackupFileToOtherApps() {
        val settings = openBackupAndRestore(Screens.startMain().get() as MainActivity).get()
        Screens.clickText(settings, "Save a backup")
        (Screens.find(settings, com.dormetec.fenteria.R.id.save_location_spinner) as android.widget.Spinner).setSelection(1)
        Screens.clickText(settings, "Save")
        var chooser: Intent? = null
        // Each round moves the looper 50 ms on and keeps the last started intent.
        // nextStartedActivity removes what it returns, so the earlier value is kept when it
        // returns null.
        assertTrue(Screens.waitUntil(20000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            chooser = shadowOf(settings).nextStartedActivity ?: chooser; chooser?.action == Intent.ACTION_CHOOSER })
        @Suppress("DEPRECATION")
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/lol-catalyst-backup", send.type)
        // The shared file is written under backups/ and the package name in filesDir, and single()
        // requires it to be the only file there.
        assertTrue(File(settings.filesDir, "backups/com.dormetec.fenteria").listFiles()!!.single().length() > 0)
    }

    /** Own build "Mine" and a backup file holding "From backup" and the ad-free flag; restoring it asks to add or replace. */
    private fun restoreOverOwnBuilds(): Pair<androidx.appcompat.app.AlertDialog, com.dormetec.fenteria.custom_db.CustomUserDataDbHelper> {
        val main = Screens.startMain().get() as MainActivity
        val db = LibraryManager.instance!!.dbHelper
        var saved = false
        db.saveMyBuilds(listOf(DbBcEntry(0, 0, 0, BuildConcentrate(championId = 4, name = "Mine")))) { ok, _, _ -> saved = ok }
        assertTrue(Screens.waitUntil { saved })
        // Builds in the backup use the old key layout: a count per champion, then one entry per
        // index. Here that is one build, at index 0, for champion 4.
        val bc = app.ui3.DensityUtils.getMoshi().adapter(BuildConcentrate::class.java).toJson(BuildConcentrate(championId = 4, name = "From backup"))
        val builds = org.json.JSONObject().put("buildv1__count_4", 1).put("buildv1___0_4", bc)
        // bypass_ads and theme are both true-valued changes, so the tests can tell which restored
        // preferences are taken and which are skipped.
        val prefs = org.json.JSONObject().put("bypass_ads", true).put("theme", 2)
        val file = File(main.filesDir, "old.lolcatalystbackup")
        file.writeText(org.json.JSONObject().put("builds", builds).put("prefs", prefs).toString())

        val controller = openBackupAndRestore(main)
        restore(controller, file)
        // own builds exist: add to them or replace them
        assertTrue(Screens.waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog })
        return org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog to db
    }

    @Test
    fun restoringOverOwnBuildsAsksFirstAndNeverTakesTheAdFreeFlag() {
        val (choice, db) = restoreOverOwnBuilds()
        // The neutral button is the one labelled Replace; the positive button adds to the user's
        // builds.
        val replace = choice.getButton(android.content.DialogInterface.BUTTON_NEUTRAL)
        assertEquals("Replace", replace.text.toString())
        replace.performClick()
        // After a replace, only the backup's build is left for champion 4.
        assertTrue(Screens.waitUntil(10000) { db.loadMyBuildsForChampion(4).map { it.bc.name } == listOf("From backup") })
        // The theme comes over from the backup while bypass_ads stays false.
        assertTrue(Screens.waitUntil { AppPreferences.preferences.getInt("theme", 0) == 2 })
        assertFalse(AppPreferences.preferences.getBoolean("bypass_ads", false))
    }

    @Test
    fun restoringByAppendingKeepsOwnBuilds() {
        val (choice, db) = restoreOverOwnBuilds()
        choice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // After appending, the user's own build and the backup's build are both there.
        assertTrue(Screens.waitUntil(10000) { db.loadMyBuildsForChampion(4).map { it.bc.name }.toSet() == setOf("From backup", "Mine") })
    }

    @Test
    fun aPickedFileThatIsNoBackupOrIsGoneShowsAnError() {
        val main = Screens.startMain().get() as MainActivity
        val controller = openBackupAndRestore(main)
        // A readable file that is not a backup gives the general error.
        pickToRestore(controller, File(main.filesDir, "notes.txt").apply { writeText("not a backup") })
        assertTrue(Screens.waitUntil { Screens.screenTexts(controller.get()).contains("Something went wrong.") })
        // Back closes the error before the second pick.
        Screens.back(controller.get())
        // This file is never written, so the picked URI points at nothing and the read error
        // shows.
        pickToRestore(controller, File(main.filesDir, "missing.lolcatalystbackup"))
        assertTrue(Screens.waitUntil { Screens.screenTexts(controller.get()).contains("The backup file could not be read.") })
    }

    @Test
    fun aBackupFileGoneBeforeTheRestoreTapShowsItCouldNotBeRead() {
        val main = Screens.startMain().get() as MainActivity
        val file = File(main.filesDir, "gone.lolcatalystbackup")
        file.writeText(org.json.JSONObject().put("prefs", org.json.JSONObject().put("theme", 2)).toString())
        val controller = openBackupAndRestore(main)
        // The file is deleted while the dialog waits for the tap, so the restore finds it gone.
        restore(controller, file) { file.delete() }
        assertTrue(Screens.waitUntil { Screens.screenTexts(controller.get()).contains("The backup file could not be read.") })
        // Nothing was read, so the theme keeps its default of 0.
        assertEquals(0, AppPreferences.preferences.getInt("theme", 0))
    }
}
