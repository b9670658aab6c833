/*
 * Stores and reads favorite summoner entries in a Room database table, where each row holds id,
 * ts, lastKnownSummonerName, region and accountId. The constructor builds the insert adapter and
 * the shared delete statements once, and each call reuses them. Writes run inside a database
 * transaction, while reads run a SELECT and map each cursor row into a SummonerFavoriteEntry.
 * Every public method goes through CoroutinesRoom.execute, so the caller suspends until the
 * database work finishes.
 */
package com.dormetec.fenteria.summonerlookup.favorites

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.dormetec.fenteria.db.MainDatabase_Impl
import android.database.Cursor
import android.os.CancellationSignal
import java.util.concurrent.Callable

class SummonerFavoritesDao_Impl(
  database: MainDatabase_Impl,
) : SummonerFavoritesDao {
  /**
   * Shared by every method for its transactions and queries.
   */
  private val db: RoomDatabase

  private val insertionAdapterOfSummonerFavoriteEntry: EntityInsertionAdapter<SummonerFavoriteEntry>

  private val deletionAdapterOfSummonerFavoriteEntry: EntityDeletionOrUpdateAdapter<SummonerFavoriteEntry>

  private val preparedStmtOfDeleteByAccountId: SharedSQLiteStatement

  private val preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.db = database
    this.insertionAdapterOfSummonerFavoriteEntry = object : EntityInsertionAdapter<SummonerFavoriteEntry>(database) {
      // nullif(?, 0) stores an id of 0 as NULL, so id 0 inserts NULL while id 7 inserts 7. Under
      // OR REPLACE, a row that conflicts on a key is replaced instead of making the insert fail.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `summoner_favorites` (`id`,`ts`,`lastKnownSummonerName`,`region`,`accountId`) VALUES (nullif(?, 0),?,?,?,?)"

      // The bind positions 1 to 5 must follow the column order in the INSERT above, or values land
      // in the wrong columns.
      public override fun bind(statement: SupportSQLiteStatement, entity: SummonerFavoriteEntry) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.ts)
        statement.bindString(3, entity.lastKnownSummonerName)
        statement.bindString(4, entity.region)
        statement.bindString(5, entity.accountId)
      }
    }
    this.deletionAdapterOfSummonerFavoriteEntry = object : EntityDeletionOrUpdateAdapter<SummonerFavoriteEntry>(database) {
      public override fun createQuery(): String = "DELETE FROM `summoner_favorites` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: SummonerFavoriteEntry) {
        statement.bindLong(1, entity.id)
      }
    }
    // Hands out one compiled statement for reuse, so each acquire in deleteByAccountId must be
    // paired with a release.
    this.preparedStmtOfDeleteByAccountId = object : SharedSQLiteStatement(database) {
      public override fun createQuery(): String {
        val query: String = """
          DELETE FROM summoner_favorites WHERE accountId = ?
          """.trimIndent()
        return query
      }
    }
    this.preparedStmtOfDeleteAll = object : SharedSQLiteStatement(database) {
      public override fun createQuery(): String {
        val query: String = "DELETE FROM summoner_favorites"
        return query
      }
    }
  }

  /**
   * Passing true to execute marks this work as a write transaction. The method returns the row id
   * of the new or replaced row.
   */
  public override suspend fun insert(entry: SummonerFavoriteEntry): Long {
    return CoroutinesRoom.execute(db, true, object : Callable<Long> {
      override fun call(): Long {
        var _result: Long
        db.beginTransaction()
        try {
          // Binds the entry on a pooled statement and reads back the inserted row id; the
          // statement is released even when binding or the insert throws.
          _result = insertionAdapterOfSummonerFavoriteEntry.insertAndReturnId(entry)
          // Marking the transaction successful before endTransaction is what commits it. If the
          // insert throws, endTransaction rolls the transaction back and the exception reaches the
          // caller.
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
        return _result
      }
    })
  }

  public override suspend fun deleteByAccountId(accountId: String) {
    return CoroutinesRoom.execute(db, true, object : Callable<Unit> {
      override fun call() {
        // The statement is compiled once and shared, so the accountId must be bound again on every
        // call.
        val _stmt: SupportSQLiteStatement = preparedStmtOfDeleteByAccountId.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, accountId)
        try {
          db.beginTransaction()
          try {
            // The count of deleted rows is discarded, so an accountId with no rows succeeds
            // silently.
            _stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
          } finally {
            db.endTransaction()
          }
        } finally {
          preparedStmtOfDeleteByAccountId.release(_stmt)
        }
      }
    })
  }

  public override suspend fun getAll(): List<SummonerFavoriteEntry> {
    // Newest entries come first: rows with ts 100, 300 and 200 come back as 300, 200, 100. An
    // empty table gives an empty list.
    val _sql: String = "SELECT * FROM summoner_favorites ORDER BY ts DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // Passing false means no transaction is opened. The signal lets a cancelled coroutine stop the
    // running query.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, object : Callable<List<SummonerFavoriteEntry>> {
      override fun call(): List<SummonerFavoriteEntry> {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          // Column positions are looked up once, before the loop, and a missing column throws here
          // before any row is read.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _columnIndexOfTs: Int = getColumnIndexOrThrow(_cursor, "ts")
          val _columnIndexOfLastKnownSummonerName: Int = getColumnIndexOrThrow(_cursor, "lastKnownSummonerName")
          val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_cursor, "region")
          val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "accountId")
          // Sizing the list to the cursor's row count avoids growing it inside the loop.
          val _result: MutableList<SummonerFavoriteEntry> = ArrayList<SummonerFavoriteEntry>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: SummonerFavoriteEntry
            val _tmpId: Long
            _tmpId = _cursor.getLong(_columnIndexOfId)
            val _tmpTs: Long
            _tmpTs = _cursor.getLong(_columnIndexOfTs)
            val _tmpLastKnownSummonerName: String
            _tmpLastKnownSummonerName = _cursor.getString(_columnIndexOfLastKnownSummonerName)
            val _tmpRegion: String
            _tmpRegion = _cursor.getString(_columnIndexOfRegion)
            val _tmpAccountId: String
            _tmpAccountId = _cursor.getString(_columnIndexOfAccountId)
            // Arguments follow the constructor's order: id, ts, lastKnownSummonerName, region,
            // accountId.
            _item = SummonerFavoriteEntry(_tmpId,_tmpTs,_tmpLastKnownSummonerName,_tmpRegion,_tmpAccountId)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // Releasing returns the query to Room's pool, so it must happen only after the cursor is
          // closed and never twice.
          _statement.release()
        }
      }
    })
  }

  public override suspend fun getByAccountIdAndRegion(accountId: String, region: String):
      List<SummonerFavoriteEntry> {
    // Both columns must match exactly, so the result may hold zero, one or several rows in no
    // fixed order.
    val _sql: String = "SELECT * FROM summoner_favorites WHERE accountId = ? AND region = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    // Binding happens before execute, so the query is fully set up before it reaches the database
    // executor. Index 1 and index 2 follow the order of the two ? marks.
    _statement.bindString(_argIndex, accountId)
    _argIndex = 2
    _statement.bindString(_argIndex, region)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, false, _cancellationSignal, object : Callable<List<SummonerFavoriteEntry>> {
      override fun call(): List<SummonerFavoriteEntry> {
        // Mapping is the same as in getAll, so a change to the columns must be made in both
        // methods.
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _columnIndexOfTs: Int = getColumnIndexOrThrow(_cursor, "ts")
          val _columnIndexOfLastKnownSummonerName: Int = getColumnIndexOrThrow(_cursor, "lastKnownSummonerName")
          val _columnIndexOfRegion: Int = getColumnIndexOrThrow(_cursor, "region")
          val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "accountId")
          val _result: MutableList<SummonerFavoriteEntry> = ArrayList<SummonerFavoriteEntry>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: SummonerFavoriteEntry
            val _tmpId: Long
            _tmpId = _cursor.getLong(_columnIndexOfId)
            val _tmpTs: Long
            _tmpTs = _cursor.getLong(_columnIndexOfTs)
            val _tmpLastKnownSummonerName: String
            _tmpLastKnownSummonerName = _cursor.getString(_columnIndexOfLastKnownSummonerName)
            val _tmpRegion: String
            _tmpRegion = _cursor.getString(_columnIndexOfRegion)
            val _tmpAccountId: String
            _tmpAccountId = _cursor.getString(_columnIndexOfAccountId)
            _item = SummonerFavoriteEntry(_tmpId,_tmpTs,_tmpLastKnownSummonerName,_tmpRegion,_tmpAccountId)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
