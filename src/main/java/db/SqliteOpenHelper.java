package db;

import java.io.Closeable;

/** Database connection implementing various SQLite functionalities. */
public interface SqliteOpenHelper extends Closeable {

  /** Enables WAL logging. */
  void setWriteAheadLoggingEnabled(boolean enabled);

  /** Get the underlying implementation. */
  androidx.sqlite.db.framework.a_2 getFrameworkDatabase();
}
