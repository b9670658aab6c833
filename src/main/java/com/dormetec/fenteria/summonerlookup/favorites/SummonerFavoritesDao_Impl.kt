package com.dormetec.fenteria.summonerlookup.favorites

import E0.e_2
import E0.f_2
import E0.q_2
import E0.t_2
import androidx.room.a_2
import androidx.room.b_2
import com.dormetec.fenteria.db.MainDatabase_Impl
import android.database.Cursor
import android.os.CancellationSignal
import java.util.concurrent.Callable

class SummonerFavoritesDao_Impl(
  database: MainDatabase_Impl,
) : SummonerFavoritesDao {
  private val db: q_2

  private val insertionAdapterOfSummonerFavoriteEntry: f_2<SummonerFavoriteEntry>

  private val deletionAdapterOfSummonerFavoriteEntry: e_2<SummonerFavoriteEntry>

  private val preparedStmtOfDeleteByAccountId: b_2

  private val preparedStmtOfDeleteAll: b_2

  init {
    this.db = database
    this.insertionAdapterOfSummonerFavoriteEntry = object : f_2<SummonerFavoriteEntry>(database) {
      // An id of 0 is bound as NULL through nullif, so 0 marks an entry with no id yet. Any other
      // id, e.g. 5, is written as given, and OR REPLACE then overwrites a conflicting row instead
      // of failing.
      public override fun c(): String = "INSERT OR REPLACE INTO `summoner_favorites` (`id`,`ts`,`lastKnownSummonerName`,`region`,`accountId`) VALUES (nullif(?, 0),?,?,?,?)"

      public override fun e(statement: J0.e_2, entity: SummonerFavoriteEntry) {
        // Bind indexes follow the column list above: 1 id, 2 ts, 3 lastKnownSummonerName, 4
        // region, 5 accountId. Reordering either side swaps stored values.
        statement.p(1, entity.id)
        statement.p(2, entity.ts)
        statement.e(3, entity.lastKnownSummonerName)
        statement.e(4, entity.region)
        statement.e(5, entity.accountId)
      }
    }
    this.deletionAdapterOfSummonerFavoriteEntry = object : e_2<SummonerFavoriteEntry>(database) {
      // Rows are matched on id alone, so the other fields of the passed entry have no effect.
      public override fun c(): String = "DELETE FROM `summoner_favorites` WHERE `id` = ?"
    }
    this.preparedStmtOfDeleteByAccountId = object : b_2(database) {
      public override fun c(): String {
        // Removes every favorite with this accountId, whatever its region.
        val query: String = """
          DELETE FROM summoner_favorites WHERE accountId = ?
          """.trimIndent()
        return query
      }
    }
    this.preparedStmtOfDeleteAll = object : b_2(database) {
      public override fun c(): String {
        // Has no WHERE, so it clears the whole table.
        val query: String = "DELETE FROM summoner_favorites"
        return query
      }
    }
  }

  public override suspend fun insert(entry: SummonerFavoriteEntry): Long {
    return a_2.c(db, object : Callable<Long> {
      override fun call(): Long {
        var _result: Long
        db.c()
        try {
          // Bind the entry on a pooled statement and read back the inserted row id
          val _stmt: J0.e_2 = insertionAdapterOfSummonerFavoriteEntry.a()
          try {
            insertionAdapterOfSummonerFavoriteEntry.e(_stmt, entry)
            _result = _stmt.a()
          } finally {
            // Runs in finally, so it happens even when binding or the insert throws.
            insertionAdapterOfSummonerFavoriteEntry.d(_stmt)
          }
          db.p()
        } finally {
          db.j()
        }
        // Reached only when no step above threw, so _result is always assigned here.
        return _result
      }
    })
  }

  public override suspend fun deleteByAccountId(accountId: String) {
    return a_2.c(db, object : Callable<Unit> {
      override fun call() {
        val _stmt: J0.e_2 = preparedStmtOfDeleteByAccountId.a()
        var _argIndex: Int = 1
        _stmt.e(_argIndex, accountId)
        try {
          db.c()
          try {
            _stmt.c()
            db.p()
          } finally {
            db.j()
          }
        } finally {
          preparedStmtOfDeleteByAccountId.d(_stmt)
        }
      }
    })
  }

  public override suspend fun getAll(): List<SummonerFavoriteEntry> {
    // Newest ts first. Rows with equal ts come back in no fixed order.
    val _sql: String = "SELECT * FROM summoner_favorites ORDER BY ts DESC"
    val _statement: t_2 = t_2.a(0, _sql)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return a_2.b(db, _cancellationSignal, object : Callable<List<SummonerFavoriteEntry>> {
      override fun call(): List<SummonerFavoriteEntry> {
        val _cursor: Cursor = A9.n_2.z(db, _statement)
        try {
          val _columnIndexOfId: Int = A9.e_2.o(_cursor, "id")
          val _columnIndexOfTs: Int = A9.e_2.o(_cursor, "ts")
          val _columnIndexOfLastKnownSummonerName: Int = A9.e_2.o(_cursor, "lastKnownSummonerName")
          val _columnIndexOfRegion: Int = A9.e_2.o(_cursor, "region")
          val _columnIndexOfAccountId: Int = A9.e_2.o(_cursor, "accountId")
          val _result: MutableList<SummonerFavoriteEntry> = ArrayList<SummonerFavoriteEntry>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: SummonerFavoriteEntry
            val _tmpId: Long
            _tmpId = _cursor.getLong(_columnIndexOfId)
            val _tmpTs: Long
            _tmpTs = _cursor.getLong(_columnIndexOfTs)
            val _tmpLastKnownSummonerName: String
            // These locals are non-null String, so a NULL in any of the three text columns throws
            // here rather than yielding a null field.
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
          // Runs in finally, so the cursor is closed on every exit, including a throw while
          // reading rows.
          _cursor.close()
          _statement.h()
        }
      }
    })
  }

  public override suspend fun getByAccountIdAndRegion(accountId: String, region: String):
      List<SummonerFavoriteEntry> {
    // Both values must match exactly. The result is a list, and it is empty when nothing matches.
    val _sql: String = "SELECT * FROM summoner_favorites WHERE accountId = ? AND region = ?"
    // The 2 is the placeholder count. It must match the ? marks bound below.
    val _statement: t_2 = t_2.a(2, _sql)
    var _argIndex: Int = 1
    _statement.e(_argIndex, accountId)
    _argIndex = 2
    _statement.e(_argIndex, region)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return a_2.b(db, _cancellationSignal, object : Callable<List<SummonerFavoriteEntry>> {
      override fun call(): List<SummonerFavoriteEntry> {
        val _cursor: Cursor = A9.n_2.z(db, _statement)
        try {
          val _columnIndexOfId: Int = A9.e_2.o(_cursor, "id")
          val _columnIndexOfTs: Int = A9.e_2.o(_cursor, "ts")
          val _columnIndexOfLastKnownSummonerName: Int = A9.e_2.o(_cursor, "lastKnownSummonerName")
          val _columnIndexOfRegion: Int = A9.e_2.o(_cursor, "region")
          val _columnIndexOfAccountId: Int = A9.e_2.o(_cursor, "accountId")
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
          _statement.h()
        }
      }
    })
  }
}
