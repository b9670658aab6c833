/*
 * Runs one of several deferred actions chosen by kind. Each action reads its inputs from the three
 * untyped constructor values by casting them, so callers must pass them in the order that kind
 * expects. Kind 1 streams an HTTP response body into a temporary file and renames it over the
 * target. Kind 2 asks a build dialog to fill its views, kind 3 collects distinct search
 * suggestions from a cursor, and kind 5 copies a rune value into a text field. Any kind without
 * its own branch stores WorkManager progress for a running work item inside a database
 * transaction. invoke returns the rename's result for kind 1, null for that default branch and
 * Unit for the rest.
 */
package app.champion

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase_Impl
import app.build.ChampionRef
import app.build.StaticDataLoader
import app.champions.ChampionInfo2
import app.functions.ZeroArgFunction
import app.http.HttpRequest
import app.imageloader.ImageLoaderProvider
import app.imagerequest.ImageRequestBuilder
import app.support.ViewFinder
import app.support.WorkProgressEntry
import app.ui.binding.CardInputBinding
import app.ui.binding.ChampionLoreBinding
import app.ui3.DimensionUtils
import app.ui3.UiUtils
import app.work.WorkLogger
import app.work2.WorkerRunner
import com.dormetec.fenteria.build.ChampionBuildDialogFragment
import com.dormetec.fenteria.encyclopedia.ChampionLoreFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost
import com.dormetec.fenteria.encyclopedia.universe.ChampionDto
import com.dormetec.fenteria.offline.OfflineDownloadViewModel
import com.dormetec.fenteria.skins.ChampionSkinsFragment
import com.dormetec.fenteria.summonerlookup.CustomSearchSuggestionsAdapter
import com.dormetec.fenteria.view.LoadingView
import com.google.android.material.textfield.TextInputLayout
import download.ApiProvider
import java.io.File
import java.util.Locale
import java.util.UUID

/**
 * ChampionActionTask's kinds other than the skins screen's kind 0, split out unchanged so that the
 * app class can compile (not built; see its line in not-built.txt): 1 (a download to a temp file
 * and a rename, for com/dormetec/fenteria/util/network/DownloadUtils, not built), 2 (another
 * version's ChampionBuildDialogFragment.populateViews), 3 (search suggestions of another version of
 * CustomSearchSuggestionsAdapter), 4 (another version of the lore page's splash), 5 (the item
 * calculator's rune field of another encyclopedia version, ItemBinderOtherCases) and the default
 * (WorkManager's progress updater, a library piece).
 */
class ChampionActionTaskOtherCases(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : ZeroArgFunction {

    /**
     * Kind 4 has no branch here, so it falls through to the else branch along with every other
     * unlisted kind.
     */
    override fun invoke(): Any? {
        when (kind) {
            1 -> {
                val request = first as HttpRequest
                val target = second as File
                val tempFile = third as File
                // execute() blocks the calling thread until the response arrives.
                val body = ApiProvider.client().newCall(request).execute().body
                try {
                    target.absoluteFile
                    // A null body throws DownloadImageException before any file is touched. The
                    // outer finally still runs, and the rename below is skipped.
                    if (body == null) {
                        throw OfflineDownloadViewModel.DownloadImageException("Body was null.")
                    }
                    val sink = ViewFinder.buffer(ViewFinder.sink(tempFile))
                    // Data goes to the temporary file first, and the target is renamed into place
                    // only after the sink has closed. Any exception while writing skips the
                    // rename, so the target never receives a partial download.
                    try {
                        sink.writeAll(body.source())
                    } finally {
                        sink.close()
                    }
                } finally {
                    body?.close()
                }
                // File.renameTo reports failure by returning false rather than throwing, so the
                // caller must check this Boolean.
                return tempFile.renameTo(target)
            }
            2 -> {
                val fragment = first as ChampionBuildDialogFragment
                val context = third as Context
                val activity = second as FragmentActivity
                // The values are passed in a different order from the constructor: the third value
                // is the Context and the second is the activity.
                fragment.populateViews(context, activity)
                return Unit
            }
            3 -> {
                val suggestionsAdapter = first as CustomSearchSuggestionsAdapter
                val suggestions = third as ArrayList<String>
                val suggestionTexts = second as LinkedHashSet<String>
                val queryText = suggestionsAdapter.queryText()
                val queryArgs = suggestionsAdapter.queryArgs()
                // use closes the cursor even if reading a row throws. A null cursor adds no
                // suggestions.
                suggestionsAdapter.queryCursor(queryText, queryArgs).use { cursor ->
                    if (cursor != null) {
                        try {
                            // Failing to cache the column index is only logged, and the row loop
                            // still runs with whatever index the adapter then reports.
                            suggestionsAdapter.cacheColumns(cursor.getColumnIndex("suggest_text_1"))
                        } catch (e: Exception) {
                            Log.e(CustomSearchSuggestionsAdapter.tag(), "error changing cursor and caching columns", e)
                        }
                        while (cursor.moveToNext()) {
                            val columnIndex = suggestionsAdapter.columnIndex()
                            var string: String? = null
                            // getColumnIndex gives -1 when the column is absent; in that case
                            // every row is skipped.
                            if (columnIndex != -1) {
                                try {
                                    string = cursor.getString(columnIndex)
                                } catch (e: Exception) {
                                    Log.e(
                                        CustomSearchSuggestionsAdapter.tag(),
                                        "unexpected error retrieving valid column from cursor, did the remote process die?",
                                        e
                                    )
                                }
                            }
                            if (string != null) {
                                // Duplicates are found by lowercasing in the US locale, while the
                                // suggestion keeps its own casing. Example: "Ahri" then "ahri"
                                // adds only "Ahri". Texts already in the passed-in set are skipped
                                // too.
                                val lowercaseSuggestionText = string.lowercase(Locale.US)
                                if (suggestionTexts.add(lowercaseSuggestionText)) {
                                    suggestions.add(string)
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            // 4 (the lore page's fill) is in ChampionActionTask.
            5 -> {
                val binding = first as CardInputBinding
                val host = second as ChampionInfoHost
                val ref = third as ChampionRef
                val editText = (binding.extra as TextInputLayout).editText
                // While the field has focus it is left alone, so the value never overwrites what
                // the user is typing.
                if (editText != null && editText.hasFocus()) {
                    return Unit
                }
                val editText2 = (binding.extra as TextInputLayout).editText
                if (editText2 != null) {
                    val runeState = host.runeState.get(ref.id).toString()
                    // setText runs only when the text differs, which avoids resetting the field
                    // and firing its text watchers for no change.
                    if (runeState != editText2.text.toString()) {
                        editText2.setText(runeState)
                    }
                }
                return Unit
            }
            else -> {
                val runner = first as WorkerRunner
                val id = second as UUID
                val uuidString = id.toString()
                val logger = WorkLogger.getInstance()
                val tag = WorkerRunner.TAG
                val data = third as Data
                val workDatabase = runner.workDatabase
                // The outer transaction holds the state check and the progress insert together.
                workDatabase.beginTransaction()
                try {
                    val workSpec = workDatabase.workSpecDao().getWorkSpec(uuidString)
                    // A missing work spec raises IllegalStateException; the catch below logs it
                    // and rethrows it.
                    if (workSpec == null) {
                        val illegalState = IllegalStateException(
                            "Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
                        )
                        throw illegalState
                    }
                    // Only RUNNING work records progress. In any other state a warning is logged
                    // and the transaction still commits with no change.
                    if (workSpec.state === WorkInfo.State.RUNNING) {
                        val progress = WorkProgressEntry(uuidString, data)
                        val progressDao = workDatabase.workProgressDao()
                        val roomDatabase = progressDao.database as WorkDatabase_Impl
                        // The insert runs in its own begin/end pair on the DAO's database and is
                        // marked successful only after the insert returns.
                        roomDatabase.assertNotSuspendingTransaction()
                        roomDatabase.beginTransaction()
                        try {
                            progressDao.insertionAdapter.insert(progress)
                            roomDatabase.setTransactionSuccessful()
                        } finally {
                            roomDatabase.endTransaction()
                        }
                    } else {
                        logger.warning(
                            tag,
                            "Ignoring setProgressAsync(...). WorkSpec (" + uuidString + ") is not in a RUNNING state."
                        )
                    }
                    // This line is reached only after either branch completes. A throw skips it,
                    // so endTransaction does not commit.
                    workDatabase.setTransactionSuccessful()
                    return null
                } catch (e: Throwable) {
                    logger.errorWithThrowable(tag, "Error updating Worker progress", e)
                    // The error is logged and then rethrown, so the caller still sees the failure.
                    throw e
                } finally {
                    // endTransaction runs on every path. It commits only if
                    // setTransactionSuccessful was reached.
                    workDatabase.endTransaction()
                }
            }
        }
    }
}
