/*
 * Adapts Android's SQLiteProgram to the SqliteProgram interface by forwarding each bind call and
 * close unchanged. Indexes pass through as given, so they are 1-based as SQLiteProgram expects.
 * The final overrides stop subclasses from changing the forwarding.
 */
package app.sqlite

import android.database.sqlite.SQLiteProgram
import db.SqliteProgram

open class SqliteStatementWrapper(val delegate: SQLiteProgram) : SqliteProgram {
  final override fun bindNull(index: Int) = delegate.bindNull(index)
  final override fun bindBlob(index: Int, value: ByteArray?) = delegate.bindBlob(index, value)
  final override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)
  final override fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)
  final override fun bindString(index: Int, value: String) = delegate.bindString(index, value)
  final override fun close() = delegate.close()
}
