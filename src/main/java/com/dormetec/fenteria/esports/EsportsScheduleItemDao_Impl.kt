package com.dormetec.fenteria.esports

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import com.dormetec.fenteria.db.MainDatabase_Impl
import java.util.concurrent.Callable

class EsportsScheduleItemDao_Impl(__db: MainDatabase_Impl) : EsportsScheduleItemDao {
  private val db: E0.q_2

  private val insertionAdapterOfEsportsScheduleItemEntity: E0.f_2

  init {
    this.db = __db
    // INSERT OR REPLACE overwrites an existing row with the same id instead of failing.
    this.insertionAdapterOfEsportsScheduleItemEntity = object : E0.f_2(__db) {
      override fun c(): String =
          "INSERT OR REPLACE INTO `schedule_items` (`id`,`data`) VALUES (?,?)"

      // Placeholder 1 takes matchId and 2 takes data, as in the column list.
      override fun e(statement: J0.e_2, value: Any?) {
        val entity = value as EsportsScheduleItemEntity
        statement.e(1, entity.matchId)
        statement.e(2, entity.data)
      }
    }
  }

  /**
   * id is the primary key, so the list holds at most one entity, or none.
   */
  override suspend fun getById(id: String): List<EsportsScheduleItemEntity> {
    val _statement = E0.t_2.a(1, "SELECT * FROM schedule_items WHERE id = ?")
    _statement.e(1, id)
    val _cancellationSignal = CancellationSignal()
    return CoroutinesRoom.b(db, _cancellationSignal, Callable {
      val _cursor = A9.n_2.z(db, _statement)
      try {
        val _cursorIndexOfId: Int = A9.e_2.o(_cursor, "id")
        val _cursorIndexOfData: Int = A9.e_2.o(_cursor, "data")
        val _result: MutableList<EsportsScheduleItemEntity> =
            ArrayList<EsportsScheduleItemEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
          val _tmpMatchId: String = _cursor.getString(_cursorIndexOfId)
          val _tmpData: String = _cursor.getString(_cursorIndexOfData)
          _result.add(EsportsScheduleItemEntity(_tmpMatchId, _tmpData))
        }
        _result
      } finally {
        _cursor.close()
        _statement.h()
      }
    }) as List<EsportsScheduleItemEntity>
  }

  override suspend fun replaceAll(schedule: List<EsportsScheduleItemEntity>) {
    CoroutinesRoom.c(db, Callable<Unit> {
      db.c()
      try {
        val adapter = insertionAdapterOfEsportsScheduleItemEntity
        val statement = adapter.a()
        try {
          // Rows are written in list order, so a later duplicate id replaces the earlier one.
          for (entity in schedule) {
            adapter.e(statement, entity)
            statement.a()
          }
        } finally {
          adapter.d(statement)
        }
        // Reached only if every write succeeded; db.j() in the outer finally runs either way.
        db.p()
      } finally {
        db.j()
      }
    })
  }

}
