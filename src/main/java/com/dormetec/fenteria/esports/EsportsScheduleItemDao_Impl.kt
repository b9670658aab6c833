/*
 * Implements the schedule DAO on Room. It reads the rows for one id into entities through a
 * cursor, and it writes a batch of entities in a single transaction. The insertion adapter built
 * in init holds the INSERT OR REPLACE statement and binds matchId and then data to its two
 * placeholders, and replaceAll reuses that adapter for the whole list. Both operations run through
 * CoroutinesRoom.execute, so callers suspend instead of blocking.
 */
package com.dormetec.fenteria.esports

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.dormetec.fenteria.db.MainDatabase_Impl
import java.util.concurrent.Callable

class EsportsScheduleItemDao_Impl(__db: MainDatabase_Impl) : EsportsScheduleItemDao {
  private val db: RoomDatabase

  private val insertionAdapterOfEsportsScheduleItemEntity: EntityInsertionAdapter<EsportsScheduleItemEntity>

  init {
    this.db = __db
    // With INSERT OR REPLACE, a row whose id already exists is replaced. Writing the same matchId
    // twice leaves one row that holds the last data.
    this.insertionAdapterOfEsportsScheduleItemEntity = object : EntityInsertionAdapter<EsportsScheduleItemEntity>(__db) {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `schedule_items` (`id`,`data`) VALUES (?,?)"

      override fun bind(statement: SupportSQLiteStatement, value: EsportsScheduleItemEntity) {
        val entity = value
        // Placeholder indexes are 1-based and follow the column order in createQuery: 1 is id and
        // 2 is data.
        statement.bindString(1, entity.matchId)
        statement.bindString(2, entity.data)
      }
    }
  }

  override suspend fun getById(id: String): List<EsportsScheduleItemEntity> {
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM schedule_items WHERE id = ?", 1)
    _statement.bindString(1, id)
    val _cancellationSignal = CancellationSignal()
    // The false argument marks this as a read outside a transaction. The signal lets a cancelled
    // coroutine also cancel the running query.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, Callable {
      val _cursor = query(db, _statement, false, null)
      try {
        // Looking up indexes by name keeps the mapping right in whatever order SELECT * returns
        // the columns. A missing column throws.
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
        // Because id is the primary key, this list holds zero or one entity.
        val _result: MutableList<EsportsScheduleItemEntity> =
            ArrayList<EsportsScheduleItemEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
          val _tmpMatchId: String = _cursor.getString(_cursorIndexOfId)
          val _tmpData: String = _cursor.getString(_cursorIndexOfData)
          _result.add(EsportsScheduleItemEntity(_tmpMatchId, _tmpData))
        }
        _result
      } finally {
        // The cursor is closed first. Then the statement goes back to Room's pool and must not be
        // used again.
        _cursor.close()
        _statement.release()
      }
    }) as List<EsportsScheduleItemEntity>
  }

  override suspend fun replaceAll(schedule: List<EsportsScheduleItemEntity>) {
    // All inserts commit or roll back together. Rows whose ids are not in schedule stay untouched,
    // since only inserts are issued. An empty list commits no writes.
    CoroutinesRoom.execute(db, true, Callable<Unit> {
      db.beginTransaction()
      try {
        val adapter = insertionAdapterOfEsportsScheduleItemEntity
        adapter.insert(schedule)
        // Reached only if every write succeeded; db.endTransaction() in the outer finally runs either way.
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    })
  }

}
