package db;

import java.io.Closeable;

/**
 * View of compiled SQLite program.
 */
public interface SqliteProgram extends Closeable {

  /** Binds sql string. */
  void bindString(int index, String value);

  /** Binds sql double. */
  void bindDouble(int index, double value);

  /** Binds sql long. */
  void bindLong(int index, long value);

  /** Binds sql blob. */
  void bindBlob(int index, byte[] value);

  /** Binds sql null. */
  void bindNull(int index);
}
