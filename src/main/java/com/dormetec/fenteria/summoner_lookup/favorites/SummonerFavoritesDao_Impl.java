/*
 * Implements the favorites DAO on a Room database. The constructor prepares one insert adapter,
 * one delete-by-id adapter and two shared delete statements for the summoner_favorites table, and
 * each public method hands its work to CoroutinesRoom.execute so that it runs as a suspending
 * call. Writes begin a transaction explicitly and mark it successful only after the statement
 * completes, so an exception rolls the change back. Reads bind their arguments on the calling
 * thread, then turn each cursor row into a new SummonerFavoriteEntry inside the callable, closing
 * the cursor and releasing the query in finally.
 */
package com.dormetec.fenteria.summoner_lookup.favorites;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SummonerFavoritesDao_Impl implements SummonerFavoritesDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SummonerFavoriteEntry> __insertionAdapterOfSummonerFavoriteEntry;

  private final EntityDeletionOrUpdateAdapter<SummonerFavoriteEntry> __deletionAdapterOfSummonerFavoriteEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccountId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SummonerFavoritesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSummonerFavoriteEntry = new EntityInsertionAdapter<SummonerFavoriteEntry>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces a row that conflicts on a unique or primary key instead of
        // failing; nullif(?, 0) sends NULL in place of an id of 0, so an entry whose id is 0 is
        // never stored with the literal key 0.
        return "INSERT OR REPLACE INTO `summoner_favorites` (`id`,`ts`,`lastKnownSummonerName`,`region`,`accountId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SummonerFavoriteEntry value) {
        // Bind indexes follow the column order of the INSERT: 1 id, 2 ts, 3 name, 4 region, 5
        // accountId; null strings go in as SQL NULL rather than through bindString.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTs());
        if (value.getLastKnownSummonerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastKnownSummonerName());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRegion());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccountId());
        }
      }
    };
    this.__deletionAdapterOfSummonerFavoriteEntry = new EntityDeletionOrUpdateAdapter<SummonerFavoriteEntry>(__db) {
      @Override
      public String createQuery() {
        // Matches only on id, so the entity passed in must carry its stored key; its other fields
        // are ignored.
        return "DELETE FROM `summoner_favorites` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SummonerFavoriteEntry value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByAccountId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Region is not part of the filter, so every row with this accountId is deleted, whatever
        // its region.
        final String _query = "DELETE FROM summoner_favorites WHERE accountId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM summoner_favorites";
        return _query;
      }
    };
  }

  @Override
  public Object insertOrUpdate(final SummonerFavoriteEntry entry,
      Continuation<? super Long> continuation) {
    // The true argument asks Room to run the callable in a transaction context; insertAndReturnId
    // yields the row id SQLite reports for the insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfSummonerFavoriteEntry.insertAndReturnId(entry);
          // Success is marked only after the insert returns, so if it throws, endTransaction rolls
          // the change back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object remove(final String accountId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAccountId.acquire();
        int _argIndex = 1;
        // A null accountId binds SQL NULL, and because NULL = NULL is not true in SQL, such a call
        // deletes no rows.
        if (accountId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, accountId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement goes back to its shared holder after the transaction ends, whether or
          // not the delete threw, so later calls can acquire it again.
          __preparedStmtOfDeleteByAccountId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getFavorite(final String accountId, final String region,
      Continuation<? super List<SummonerFavoriteEntry>> continuation) {
    // Both conditions must match; a null argument binds NULL and so matches no row, and the result
    // is then an empty list.
    final String _sql = "SELECT * FROM summoner_favorites WHERE accountId = ? AND region = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    _argIndex = 2;
    if (region == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, region);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<SummonerFavoriteEntry>>() {
      @Override
      public List<SummonerFavoriteEntry> call() throws Exception {
        // The query runs without a transaction; one int per column is computed before the loop and
        // reused for every row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = q.w.m_2.l(_cursor, "id");
          final int _cursorIndexOfTs = q.w.m_2.l(_cursor, "ts");
          final int _cursorIndexOfLastKnownSummonerName = q.w.m_2.l(_cursor, "lastKnownSummonerName");
          final int _cursorIndexOfRegion = q.w.m_2.l(_cursor, "region");
          final int _cursorIndexOfAccountId = q.w.m_2.l(_cursor, "accountId");
          final List<SummonerFavoriteEntry> _result = new ArrayList<SummonerFavoriteEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SummonerFavoriteEntry _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTs;
            _tmpTs = _cursor.getLong(_cursorIndexOfTs);
            final String _tmpLastKnownSummonerName;
            _tmpLastKnownSummonerName = _cursor.getString(_cursorIndexOfLastKnownSummonerName);
            final String _tmpRegion;
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            _item = new SummonerFavoriteEntry(_tmpId,_tmpTs,_tmpLastKnownSummonerName,_tmpRegion,_tmpAccountId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even when building a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<SummonerFavoriteEntry>> continuation) {
    // Rows with larger ts come first, and rows with equal ts have no defined order between them;
    // an empty table yields an empty list.
    final String _sql = "SELECT * FROM summoner_favorites ORDER BY ts DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<SummonerFavoriteEntry>>() {
      @Override
      public List<SummonerFavoriteEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = q.w.m_2.l(_cursor, "id");
          final int _cursorIndexOfTs = q.w.m_2.l(_cursor, "ts");
          final int _cursorIndexOfLastKnownSummonerName = q.w.m_2.l(_cursor, "lastKnownSummonerName");
          final int _cursorIndexOfRegion = q.w.m_2.l(_cursor, "region");
          final int _cursorIndexOfAccountId = q.w.m_2.l(_cursor, "accountId");
          final List<SummonerFavoriteEntry> _result = new ArrayList<SummonerFavoriteEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SummonerFavoriteEntry _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTs;
            _tmpTs = _cursor.getLong(_cursorIndexOfTs);
            final String _tmpLastKnownSummonerName;
            _tmpLastKnownSummonerName = _cursor.getString(_cursorIndexOfLastKnownSummonerName);
            final String _tmpRegion;
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            _item = new SummonerFavoriteEntry(_tmpId,_tmpTs,_tmpLastKnownSummonerName,_tmpRegion,_tmpAccountId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
