/*
 * Creates cursors for SQLite queries in one of two modes chosen by type. Type 0 binds a
 * SqlStatement's arguments to the compiled query through SqliteStatementWrapper, then returns a
 * plain SQLiteCursor over it. Any other type hands all four arguments to a FourArgFunction and
 * returns the cursor it builds.
 */
package app.sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import app.functions.FourArgFunction
import db.SqlStatement

class QueryCursorFactory : SQLiteDatabase.CursorFactory {

  val value: Any
  val type: Int

  constructor(value: Any, type: Int) {
    this.type = type
    this.value = value
  }

  override fun newCursor(database: SQLiteDatabase?,
                         masterQuery: SQLiteCursorDriver?,
                         editTable: String?,
                         query: SQLiteQuery?): Cursor? {
    return when (type) {
      0 -> {
        (value as SqlStatement).bind(SqliteStatementWrapper(query!!))
        SQLiteCursor(masterQuery, editTable, query)
      }
      else -> (value as FourArgFunction).apply4(database, masterQuery, editTable, query) as Cursor?
    }
  }
}
