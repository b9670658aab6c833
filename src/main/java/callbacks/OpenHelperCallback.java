/*
 * Tells Room how to build, drop and check the schema of a version-2 database with two tables.
 * createAllTables issues the CREATE statements and writes the room_master_table row holding the
 * schema's identity hash. dropAllTables removes only the two data tables. onValidateSchema
 * rebuilds the expected columns in code, compares each table with what TableInfo.read finds on
 * disk, and returns a failure holding both descriptions at the first mismatch.
 */
package callbacks;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's open-helper delegate for MainDatabase (version 2): creates, drops and validates the
 * tables summoner_favorites and schedule_items.
 */
public final class OpenHelperCallback extends RoomOpenHelper.Delegate {
    private final RoomDatabase db;

    public OpenHelperCallback(RoomDatabase db) {
        super(2);
        this.db = db;
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing an id even after rows are deleted. These column
        // definitions must match the TableInfo entries in onValidateSchema, or validation fails on
        // the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `summoner_favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ts` INTEGER NOT NULL, `lastKnownSummonerName` TEXT NOT NULL, `region` TEXT NOT NULL, `accountId` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `schedule_items` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed key 42 keeps a single row, which is replaced rather than duplicated on each
        // create; the stored hash must match what Room expects for this schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a1d2815d028012e2b2cff830d6954cae')");
    }

    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // room_master_table is left in place here.
        db.execSQL("DROP TABLE IF EXISTS `summoner_favorites`");
        db.execSQL("DROP TABLE IF EXISTS `schedule_items`");
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
    }

    @Override
    public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Full-text search sync triggers are removed before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
    }

    @NonNull
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> favorites = new HashMap<>(5);
        // The arguments are name, affinity, not-null, primary key position (1 for the key column,
        // 0 otherwise), default value and origin.
        favorites.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        favorites.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        favorites.put("lastKnownSummonerName", new TableInfo.Column("lastKnownSummonerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        favorites.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        favorites.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo expected = new TableInfo("summoner_favorites", favorites, new HashSet<>(0), new HashSet<>(0));
        TableInfo existing = TableInfo.read(db, "summoner_favorites");
        // A mismatch stops validation at this table, so schedule_items is checked only once
        // summoner_favorites matches.
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, "summoner_favorites\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        HashMap<String, TableInfo.Column> schedule = new HashMap<>(2);
        schedule.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        schedule.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo expected2 = new TableInfo("schedule_items", schedule, new HashSet<>(0), new HashSet<>(0));
        TableInfo existing2 = TableInfo.read(db, "schedule_items");
        if (!expected2.equals(existing2)) {
            return new RoomOpenHelper.ValidationResult(false, "schedule_items\n Expected:\n" + expected2 + "\n Found:\n" + existing2);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
