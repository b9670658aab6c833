/*
 * Names the preference keys for saved builds and restores builds from a backup JSON object into
 * the user database. For each count key it decodes that version's indexed builds with the shared
 * serializer and saves them as one batch, waiting for the database before moving on.
 */
package com.dormetec.fenteria.util

import android.content.SharedPreferences
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.DbBcEntry
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.ui.ProviderFactory
import com.squareup.moshi.JsonAdapter
import kotlin.coroutines.resume

object MyBuildsUtil {
    val serializer by lazy(ProviderFactory(6))
    var prefs: SharedPreferences? = null
    /**
     * For version 3 and index 2 this gives "buildv1___2_3"; the restore looks builds up by this
     * exact form.
     */
    fun buildKey(version: Int, index: Int): String {
        return "buildv1___${index}_$version"
    }

    fun getBuildKey(version: Int, index: Int): String = buildKey(version, index)

    /** Key of the number of builds saved for [version], e.g. "buildv1__count_3". */
    fun getBuildsCountKey(version: Int): String = "buildv1__count_$version"

    suspend fun addBuildsFromRestoreFile(customUserDataDb: CustomUserDataDbHelper, json: JSONObject, clearIds: Boolean) {
        for (k in json.keys()) {
            val v = json[k]
            if (k.startsWith("buildv1__count_")) {
                // "buildv1__count_3" yields version 3; a suffix that is not a number throws here.
                val buildVersion = k.substring("buildv1__count_".length).toInt()
                val count = v as Int

                val bcList = mutableListOf<BuildConcentrate>()
                for (i in 0 until count) {
                    // Every index below count must be present as a string, otherwise getString
                    // throws.
                    val json = json.getString(buildKey(buildVersion, i))
                    (serializer as JsonAdapter<BuildConcentrate>).fromJson(json)?.let { bc ->
                        if (clearIds) {
                            bc.id = 0L
                        }
                        bcList.add(bc)
                    }
                }

                // saveMyBuilds is called on the main thread and the coroutine waits for its
                // callback, so versions are saved one after another.
                withContext(Dispatchers.Main) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        customUserDataDb.saveMyBuilds(bcList.map { DbBcEntry(it.id, 0, 0, it) }) { _, _, _ ->
                            continuation.resume(Unit)
                        }
                    }
                }
            }
        }
    }
}
