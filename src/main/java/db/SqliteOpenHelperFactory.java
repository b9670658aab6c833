package db;

import app.ui.listeners.ChipSelectionManager;

/** Factory that creates and opens a database connection. */
public interface SqliteOpenHelperFactory {

  /** Opens a new SQL connection. */
  SqliteOpenHelper open(ChipSelectionManager configuration);
}
