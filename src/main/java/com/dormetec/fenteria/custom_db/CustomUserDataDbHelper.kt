/*
 * Stores three kinds of user data in one SQLite database: per-champion custom data as a JSON
 * column keyed by champion id, saved builds per champion, and TFT builds, each build kept as Moshi
 * JSON beside a few indexed columns. Most public methods queue their work on one shared
 * single-thread executor, so reads and writes from every helper instance run one at a time in
 * submission order, and results are posted back to the main looper. The upsert methods run in a
 * transaction and enforce size limits: at most 100 builds per champion and MAX_TFT_BUILDS TFT
 * rows. A full table lets a row be written only by updating an existing id. onCreate builds the
 * schema at version 4, and onUpgrade steps through each old version to reach the same tables.
 */
package com.dormetec.fenteria.custom_db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Handler
import android.os.Looper
import reporting.ErrorReporter
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.DbBcEntry
import com.dormetec.fenteria.tft.TftBuild
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CustomUserDataDbHelper(context: Context) : SQLiteOpenHelper(context,
    DATABASE_NAME, null, DATABASE_VERSION
) {
    /**
     * Each adapter is created on first use from the shared companion Moshi instance;
     * dbBcEntryAdapter serializes only the BuildConcentrate part of an entry, while ids and dates
     * live in their own columns.
     */
    private val dbBcEntryAdapter: JsonAdapter<BuildConcentrate> by lazy { moshi.adapter(
        BuildConcentrate::class.java)}
    private val customChampionDataAdapter: JsonAdapter<CustomChampionData> by lazy { moshi.adapter(CustomChampionData::class.java)}
    private val tftBuildAdapter: JsonAdapter<TftBuild> by lazy { moshi.adapter(TftBuild::class.java)}

    /**
     * The read runs on the serial executor, and the callback runs on the main thread with every
     * TFT build whose JSON parsed.
     */
    @Suppress("RedundantVisibilityModifier")
    public fun loadTftBuilds(callback: (List<TftBuild>) -> Any?) {
        SERIAL_EXECUTOR.execute { loadTftBuilds(this, callback) }
    }

    fun loadBuilds(callback: (List<TftBuild>) -> Any?) = loadTftBuilds(callback)

    /**
     * Delivers null to the callback when no row exists for the champion or its JSON fails to
     * parse.
     */
    fun loadChampionData(championId: Int, callback: (CustomChampionData?) -> Any?) {
        SERIAL_EXECUTOR.execute { loadChampionData(this, championId, callback) }
    }

    fun loadMyBuildsForChampionAsync(championId: Int, callback: (CustomChampionData?) -> Any?) = loadChampionData(championId, callback)

    fun loadCustomBuilds(championId: Int, callback: (CustomChampionData?) -> Any?) = loadChampionData(championId, callback)

    /**
     * The callback receives the SQLite row id from the replace-insert on the main thread, or -1 if
     * the insert failed.
     */
    fun saveChampionDataAsync(championId: Int, customChampionData: CustomChampionData, callback: (Long) -> Any?) {
        SERIAL_EXECUTOR.execute { saveChampionData(this, championId, customChampionData, callback) }
    }

    fun saveChampionData(championId: Int, customChampionData: CustomChampionData, callback: (Long) -> Any?) = saveChampionDataAsync(championId, customChampionData, callback)

    /**
     * Lists the saved builds of every champion, newest creation date first.
     */
    fun loadAllBuilds(callback: (List<DbBcEntry>) -> Any?) {
        SERIAL_EXECUTOR.execute { loadMyBuilds(this, callback) }
    }

    /**
     * Runs synchronously on the calling thread rather than on the serial executor, so it can block
     * the caller.
     */
    fun getBuildsForChampion(championId: Int): ArrayList<DbBcEntry> = loadMyBuildsForChampion(championId)

    fun deleteBuilds(builds: List<DbBcEntry>, callback: (Boolean) -> Any?) {
        // An empty list returns without queuing work and without invoking the callback, which also
        // keeps deleteMyBuilds from building an empty id list.
        if (builds.isEmpty()) return

        SERIAL_EXECUTOR.execute { deleteMyBuilds(this, builds, callback) }
    }

    @Suppress("RedundantVisibilityModifier")
    public fun deleteTftBuilds(builds: List<TftBuild>, callback: (Boolean) -> Any?) {
        SERIAL_EXECUTOR.execute { deleteTftBuilds(this, builds, callback) }
    }

    /**
     * The JvmName keeps this overload from clashing with the DbBcEntry overload, because both
     * erase to the same JVM signature.
     */
    @JvmName("deleteTftBuildList")
    fun deleteBuilds(builds: List<TftBuild>, callback: (Boolean) -> Any?) = deleteTftBuilds(builds, callback)

    /**
     * Runs in queue order after any earlier writes but reports nothing back.
     */
    fun clearTftBuilds() {
        SERIAL_EXECUTOR.execute { writableDatabase.execSQL("delete from $TFT_BUILDS_TABLE_NAME") }
    }

    /**
     * Errors are only reported, because there is no callback; only DbException is caught, so other
     * exceptions escape on the executor thread.
     */
    fun addTftBuild(build: TftBuild) {
        SERIAL_EXECUTOR.execute {
            try {
                upsertTftBuilds(arrayListOf(build))
            } catch (e: DbException) {
                ErrorReporter.getInstance().recordException(e)
            }
        }
    }

    @Suppress("RedundantVisibilityModifier")
    public fun saveEntry(entry: DbBcEntry, callback: (Boolean, List<DbBcEntry>?, DbException?) -> Any?) {
        val bc = entry.bc
        val championId = bc.championId
        // An invalid id is rejected before anything is queued, so in this case the callback runs
        // synchronously on the caller's thread instead of the main thread.
        if (championId <= 0) {
            val e = DbException("Invalid champion id: $championId")
            ErrorReporter.getInstance().recordException(e)
            callback(false, null, e)
            return
        }
        saveMyBuilds(listOf(entry), callback)
    }

    /**
     * Maps the three-argument callback to a Result, which is success exactly when no exception
     * came back, e.g. (true, [entry], null) becomes Result.success([entry]).
     */
    fun saveEntry(entry: DbBcEntry, callback: (Result<List<DbBcEntry>?>) -> Any?) = saveEntry(entry) { _, saved, e ->
        callback(if (e == null) Result.success(saved) else Result.failure(e))
    }

    fun saveBuild(entry: DbBcEntry, callback: (Boolean, List<DbBcEntry>?, DbException?) -> Any?) = saveEntry(entry, callback)

    fun insertBuild(entry: DbBcEntry, callback: (Boolean, List<DbBcEntry>?, DbException?) -> Any?) = saveEntry(entry, callback)

    open class DbException : Exception {
        constructor() : super()
        constructor(message: String): super(message)
    }

    /**
     * Thrown when a table is at its limit and the build either has no id or its id matches no row
     * to update.
     */
    class TooManyBuildsException : DbException() {

    }

    /**
     * The callback gets true with the stored entries and their new ids, or false with the
     * DbException that rolled back the whole batch.
     */
    @Suppress("RedundantVisibilityModifier")
    public fun saveMyBuilds(builds: List<DbBcEntry>, callback: (Boolean, List<DbBcEntry>?, DbException?) -> Any?) {
        SERIAL_EXECUTOR.execute { insertMyBuilds(this, builds, callback) }
    }

    @Suppress("RedundantVisibilityModifier")
    public fun saveTftBuilds(builds: List<TftBuild>, callback: (List<TftBuild>?, List<Long>?, DbException?) -> Any?) {
        SERIAL_EXECUTOR.execute {
            try {
                // All builds in one call share a single createdTs, and the stamped copies are what
                // gets serialized and returned.
                val currentTime = System.currentTimeMillis()
                val toSave = builds.map { it.copy(createdTs = currentTime) }
                val ids = upsertTftBuilds(ArrayList(toSave))
                mainHandler.post {
                    callback(toSave, ids, null)
                }
            } catch (e: DbException) {
                mainHandler.post {
                    callback(null, null, e)
                }
            }
        }
    }

    fun saveBuilds(builds: List<TftBuild>, callback: (List<TftBuild>?, List<Long>?, DbException?) -> Any?) = saveTftBuilds(builds, callback)

    fun saveMyBuildsChecked(builds: List<TftBuild>, callback: (List<TftBuild>?, List<Long>?, DbException?) -> Any?) = saveTftBuilds(builds, callback)

    /**
     * Reported but not thrown when a champion id query returns more than one custom-data row.
     */
    class ChampionIdNotUnique(message: String): Exception(message)

    /**
     * Writes every entry in one transaction, so any exception rolls back the earlier rows of the
     * batch as well. The returned ids line up with buildsToInsert by index, and insertMyBuilds
     * relies on that to pair them back up.
     */
    @SuppressLint("Recycle")
    fun upsertMyBuilds(creationTime: Long, buildsToInsert: List<DbBcEntry>): ArrayList<Long> {
        val db = writableDatabase
        val ids: ArrayList<Long> = arrayListOf()

        db.beginTransaction()
        try {
            for (e in buildsToInsert) {
                val bc = e.bc
                val championId = bc.championId

                if (championId <= 0) {
                    val ex = DbException("Invalid champion id: $championId")
                    ErrorReporter.getInstance().recordException(ex)
                    throw ex
                }

                val values = ContentValues().apply {
                    put(COLUMN_CHAMPION_ID, championId)
                    put(DB2_BUILD, dbBcEntryAdapter.toJson(bc))
                    put(DB2_CREATION_DATE, creationTime)
                    put(DB2_MODIFIED_DATE, creationTime)
                }

                // A positive dbId is written as the primary key, which makes the replace-insert
                // below overwrite that row instead of adding one.
                val explicitId = e.dbId
                if (e.dbId > 0) {
                    values.put(DB2_COLUMN_ID, e.dbId)
                }
                // A known creation time is kept; otherwise both dates take creationTime, so only
                // the modified date moves on a re-save.
                if (e.creationTime > 0) {
                    values.put(DB2_CREATION_DATE, e.creationTime)
                }

                // The count is taken inside the transaction, so rows inserted earlier in this
                // batch count too: with 99 stored builds and two new ones, the first inserts and
                // the second sees 100 and throws, rolling back both.
                val c = queryMyBuildsByChampion(championId)
                val countOfChampion = c.count
                c.close()
                // a champion holds at most 100 builds; beyond that only existing rows may be updated
                if (countOfChampion >= 100) {
                    if (explicitId <= 0) {
                        throw TooManyBuildsException()
                    } else {
                        // At the limit, only an update of an existing id is allowed; zero matched
                        // rows means the id was new and would raise the count.
                        val numRowsUpdated = db.update(MY_BUILDS_TABLE_NAME, values, DB2_COLUMN_ID + "=" + explicitId, null)
                        if (numRowsUpdated == 0) {
                            throw TooManyBuildsException()
                        } else {
                            ids.add(explicitId)
                        }
                    }
                } else {
                    // CONFLICT_REPLACE replaces a row with the same id; insertWithOnConflict
                    // returns -1 on failure, and that value is added to ids unchanged.
                    val id = db.insertWithOnConflict(MY_BUILDS_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE)
                    ids.add(id)
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return ids
    }


    /**
     * Works like upsertMyBuilds, except the limit covers the whole table, not one champion, and
     * there is no creation-date handling.
     */
    @Throws(TooManyBuildsException::class)
    fun upsertTftBuilds(buildsToInsert: ArrayList<TftBuild>): ArrayList<Long> {
        val db = writableDatabase
        val ids: ArrayList<Long> = arrayListOf()

        db.beginTransaction()
        try {
            for (b in buildsToInsert) {

                val values = ContentValues().apply {
                    // The version string is stored as an integer from parseVersionCode, so
                    // versions can be compared numerically.
                    put(DB3_VERSION, parseVersionCode(b.version))
                    put(DB3_BUILD, tftBuildAdapter.toJson(b))
                    put(DB3_NAME, b.name)
                }

                val explicitId = b.id
                if (b.id > 0) {
                    values.put(DB3_COLUMN_ID, explicitId)
                }

                // Counted before each build, inside the transaction, so inserts earlier in the
                // same batch count toward MAX_TFT_BUILDS.
                val numEntries = DatabaseUtils.queryNumEntries(db, TFT_BUILDS_TABLE_NAME)
                if (numEntries >= MAX_TFT_BUILDS) {
                    if (explicitId <= 0) {
                        throw TooManyBuildsException()
                    } else {
                        val numRowsUpdated = db.update(TFT_BUILDS_TABLE_NAME, values, DB2_COLUMN_ID + "=" + explicitId, null)
                        if (numRowsUpdated == 0) {
                            throw TooManyBuildsException()
                        } else {
                            ids.add(explicitId)
                        }
                    }
                } else {
                    val id = db.insertWithOnConflict(TFT_BUILDS_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE)
                    ids.add(id)
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return ids
    }

    /**
     * Creates all three tables at the current schema, so a fresh install never passes through
     * onUpgrade.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("create table custom_user_champion_data ( champion_id INTEGER PRIMARY KEY,custom_data TEXT);")
        db.execSQL("create table my_builds ( id INTEGER PRIMARY KEY,creation_date INTEGER,modified_date INTEGER,champion_id INTEGER,build TEXT);")
        db.execSQL("create table tft_builds ( id INTEGER PRIMARY KEY,version INTEGER,name TEXT,build TEXT);")
    }

    /**
     * Applies one step per old version, from oldVersion up to newVersion - 1; e.g. upgrading from
     * 1 to 4 runs v = 1, 2 and 3, which creates my_builds, creates tft_builds and then drops and
     * recreates tft_builds.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        for (v in oldVersion until newVersion) {
            if (v == 1) {
                db.execSQL("create table my_builds ( id INTEGER PRIMARY KEY,creation_date INTEGER,modified_date INTEGER,champion_id INTEGER,build TEXT);")
            }
            if (v == 2) {
                db.execSQL("create table tft_builds ( id INTEGER PRIMARY KEY,version INTEGER,name TEXT,build TEXT);")
            }
            // The step from 3 to 4 drops the TFT table with all its rows and recreates it empty.
            if (v == 3) {
                db.execSQL("DROP TABLE IF EXISTS $TFT_BUILDS_TABLE_NAME;")
                db.execSQL("create table tft_builds ( id INTEGER PRIMARY KEY,version INTEGER,name TEXT,build TEXT);")
            }
        }
    }

    /**
     * Runs on Dispatchers.IO, not on the serial executor, so it is not ordered with work queued
     * there.
     */
    suspend fun clearAllMyBuilds() {
        withContext(Dispatchers.IO) {
            writableDatabase.execSQL("delete from $MY_BUILDS_TABLE_NAME")
        }
    }

    /**
     * The caller owns the returned cursor and must close it; rows come newest creation date first,
     * with columns in projection order, which is why readers use indexes 0 to 3.
     */
    @SuppressLint("Recycle")
    fun queryMyBuildsByChampion(championId: Int): Cursor {
        val db = readableDatabase
        val projection = arrayOf(DB2_COLUMN_ID, DB2_CREATION_DATE, DB2_MODIFIED_DATE, DB2_BUILD)
        val selection = "$COLUMN_CHAMPION_ID=?"
        val selectionArgs = arrayOf(championId.toString())
        val sortOrder = DB2_CREATION_DATE + " DESC"
        return db.query(
            MY_BUILDS_TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder
        )
    }

    fun loadMyBuildsForChampion(championId: Int): ArrayList<DbBcEntry> {
        val c = queryMyBuildsByChampion(championId)
        return c.use { c ->
            val buildsForChampion = arrayListOf<DbBcEntry>()
            while (c.moveToNext()) {
                val id = c.getLong(0)
                val createdDate = c.getLong(1)
                val modifiedDate = c.getLong(2)
                val jsonStr = c.getString(3)
                // Rows whose JSON parses to null are skipped instead of ending the load.
                val bc = dbBcEntryAdapter.fromJson(jsonStr) as BuildConcentrate? ?: continue

                buildsForChampion.add(DbBcEntry(id, createdDate, modifiedDate, bc))
            }
            buildsForChampion
        }
    }

    companion object {
        private const val DATABASE_VERSION = 4

        const val DATABASE_NAME = "custom_user_data.db"

        const val CHAMPION_DATA_TABLE_NAME = "custom_user_champion_data"
        const val MY_BUILDS_TABLE_NAME = "my_builds"
        const val TFT_BUILDS_TABLE_NAME = "tft_builds"

        const val COLUMN_CHAMPION_ID = "champion_id"
        const val COLUMN_CUSTOM_DATA = "custom_data"

        const val DB2_COLUMN_ID = "id"
        const val DB2_CREATION_DATE = "creation_date"
        const val DB2_MODIFIED_DATE = "modified_date"

        const val DB2_CHAMPION_ID = "champion_id"
        const val DB2_BUILD = "build"

        const val DB3_TABLE_NAME = "tft_builds"
        const val DB3_COLUMN_ID = "id"
        const val DB3_VERSION = "version"
        const val DB3_NAME = "name"
        const val DB3_BUILD = "build"

        /**
         * Cap on the total TFT rows; upsertTftBuilds only updates existing ids once the table
         * reaches it.
         */
        private const val MAX_TFT_BUILDS = 1000

        private val moshi: Moshi by lazy { Moshi.Builder().build() }

        /**
         * Numbers the worker threads from 1, although the single-thread executor normally needs
         * only one.
         */
        private val sThreadFactory = object : ThreadFactory {
            private val mCount = AtomicInteger(1)

            override fun newThread(r: Runnable): Thread {
                return Thread(r, "DbHelper #" + mCount.getAndIncrement())
            }
        }


        /**
         * Shared by every helper instance, so all queued database work runs one task at a time in
         * submission order.
         */
        private val SERIAL_EXECUTOR: Executor = Executors.newSingleThreadExecutor(sThreadFactory)

        /**
         * Callbacks of the queued operations are posted here so they run on the main thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        private fun loadTftBuilds(db: CustomUserDataDbHelper, callback: (List<TftBuild>) -> Any?) {
            val c = db.readableDatabase.query(
                TFT_BUILDS_TABLE_NAME,
                arrayOf(DB3_COLUMN_ID, DB3_BUILD),
                null, null, null, null, null
            )
            val data = arrayListOf<TftBuild>()
            c.use {
                while (it.moveToNext()) {
                    val id = it.getLong(0)
                    val jsonStr = it.getString(1)
                    val customChampionData = db.tftBuildAdapter.fromJson(jsonStr) as TftBuild? ?: continue
                    // The row id wins over any id stored in the JSON, so later updates and deletes
                    // target the right row.
                    data.add(customChampionData.copy(id = id))
                }
            }

            mainHandler.post { callback(data) }
        }

        @Suppress("SameParameterValue")
        @SuppressLint("Recycle")
        private fun loadChampionData(db: CustomUserDataDbHelper, championId: Int, callback: (CustomChampionData?) -> Any?) {
            val c = db.readableDatabase.query(
                CHAMPION_DATA_TABLE_NAME,
                arrayOf(COLUMN_CUSTOM_DATA),
                "$COLUMN_CHAMPION_ID=?",
                arrayOf(championId.toString()),
                null, null, null
            )

            var data: CustomChampionData? = null
            c.use {
                // Only the first row is read even when more exist; the extra rows are just
                // reported.
                if (it.count > 1) {
                    ErrorReporter.getInstance().recordException(ChampionIdNotUnique("Number of result of a query exceeded 1. Actual number of results: ${it.count}"))
                }

                // Parse errors are reported and leave data null, so the callback still runs, with
                // null.
                try {
                    if (it.moveToNext()) {
                        val dataStr = it.getString(0)
                        data = db.customChampionDataAdapter.fromJson(dataStr) as CustomChampionData?
                    }
                } catch (e: Exception) {
                    ErrorReporter.getInstance().recordException(e)
                }
            }

            mainHandler.post { callback(data) }
        }

        private fun saveChampionData(db: CustomUserDataDbHelper, championId: Int, data: CustomChampionData, callback: (Long) -> Any?) {
            val writeDb = db.writableDatabase
            val json = db.customChampionDataAdapter.toJson(data)

            val values = ContentValues()
            values.put(COLUMN_CHAMPION_ID, championId)
            values.put(COLUMN_CUSTOM_DATA, json)

            // Because champion_id is the primary key, CONFLICT_REPLACE overwrites the champion's
            // earlier data instead of adding a second row.
            val row = writeDb.insertWithOnConflict(CHAMPION_DATA_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE)

            mainHandler.post { callback(row) }
        }

        @SuppressLint("Recycle")
        private fun loadMyBuilds(db: CustomUserDataDbHelper, callback: (List<DbBcEntry>) -> Any?) {
            val c = db.readableDatabase.query(
                MY_BUILDS_TABLE_NAME,
                arrayOf(DB2_COLUMN_ID, DB2_CREATION_DATE, DB2_MODIFIED_DATE, DB2_BUILD),
                null, null, null, null, DB2_CREATION_DATE + " DESC"
            )
            val data = arrayListOf<DbBcEntry>()
            c.use {
                while (it.moveToNext()) {
                    val id = it.getLong(0)
                    val createdDate = it.getLong(1)
                    val modifiedDate = it.getLong(2)
                    val jsonStr = it.getString(3)
                    val bc = db.dbBcEntryAdapter.fromJson(jsonStr) as BuildConcentrate? ?: continue

                    data.add(DbBcEntry(id, createdDate, modifiedDate, bc))
                }
            }
            mainHandler.post { callback.invoke(data) }
        }

        @SuppressLint("Recycle")
        private fun deleteMyBuilds(db: CustomUserDataDbHelper, builds: List<DbBcEntry>, callback: (Boolean) -> Any?) {
            val writeDb = db.writableDatabase

            // Builds a literal id list, e.g. ids 3 and 7 give "(3,7)"; removing the trailing comma
            // needs at least one build, which deleteBuilds checks before queuing.
            val whereClause = buildString {
                append("(")
                for (b in builds) {
                    append(b.dbId)
                    append(",")
                }
                // remove trailing comma
                setLength(length - 1)
                append(")")
            }
            // The callback reports true if at least one row was deleted, not whether every listed
            // id existed.
            val count = writeDb.delete(MY_BUILDS_TABLE_NAME, "$DB2_COLUMN_ID IN $whereClause", null)

            mainHandler.post { callback(count != 0) }
        }

        @SuppressLint("Recycle")
        private fun deleteTftBuilds(db: CustomUserDataDbHelper, builds: List<TftBuild>, callback: (Boolean) -> Any?) {
            val writeDb = db.writableDatabase

            val whereClause = buildString {
                append("(")
                for (b in builds) {
                    append(b.id)
                    append(",")
                }
                // remove trailing comma
                if (builds.isNotEmpty()) setLength(length - 1)
                append(")")
            }
            val count = writeDb.delete(TFT_BUILDS_TABLE_NAME, "$DB3_COLUMN_ID IN $whereClause", null)

            mainHandler.post { callback(count != 0) }
        }

        /**
         * Only DbException, including TooManyBuildsException and invalid champion ids, is turned
         * into a failed callback; any other exception escapes on the executor thread.
         */
        private fun insertMyBuilds(db: CustomUserDataDbHelper, buildsToInsert: List<DbBcEntry>, callback: (Boolean, List<DbBcEntry>?, DbException?) -> Any?) {
            val creationTime = System.currentTimeMillis()
            try {
                val ids = db.upsertMyBuilds(creationTime, buildsToInsert)

                val insertedEntries = mutableListOf<DbBcEntry>()
                for ((i, e) in buildsToInsert.withIndex()) {
                    val bc = e.bc
                    // The entries handed back mirror what upsertMyBuilds stored: the kept or new
                    // creation time, with creationTime as the modified date.
                    val created = if (e.creationTime > 0) e.creationTime else creationTime
                    insertedEntries.add(DbBcEntry(ids[i], created, creationTime, bc))
                }
                mainHandler.post {
                    callback(true, insertedEntries, null)
                }
            } catch (e: DbException) {
                mainHandler.post {
                    callback(false, null, e)
                }
            }
        }

        /**
         * Packs major, minor and patch into one integer, e.g. "9.14" becomes "9.14.0.0.0", then
         * [9, 14, 0] and 9014000, and "1.2.3" becomes 1002003.
         */
        fun parseVersionCode(version: String): Int {
            // Appending ".0.0.0" pads short versions to three parts; any part that is not an
            // integer makes toInt throw a NumberFormatException.
            val split = (version + ".0.0.0").split(".").take(3).map { it.toInt() }
            return split[0] * 1000000 + split[1] * 1000 + split[2]
        }
    }
}
