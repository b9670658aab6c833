/*
 * Room database implementation over two tables, summoner_favorites and schedule_items. It builds
 * the invalidation tracker and the open helper Room uses for those tables, creates each of the two
 * DAOs lazily on first request, and can empty both tables. It declares no auto migrations, no
 * migration specs and no type converters.
 */
package com.dormetec.fenteria.db;

import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import callbacks.OpenHelperCallback;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dormetec.fenteria.esports.EsportsScheduleItemDao;
import com.dormetec.fenteria.esports.EsportsScheduleItemDao_Impl;
import com.dormetec.fenteria.summonerlookup.favorites.SummonerFavoritesDao;
import com.dormetec.fenteria.summonerlookup.favorites.SummonerFavoritesDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MainDatabase_Impl extends MainDatabase {
    /**
     * Volatile so the unlocked first check in the getter sees a DAO that another thread has fully
     * built.
     */
    public volatile EsportsScheduleItemDao_Impl esportsScheduleItemDao_Impl;
    public volatile SummonerFavoritesDao_Impl summonerFavoritesDao_Impl;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap tableNames = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Naming both tables lets Room tell observers when either one changes, and the two empty
        // maps mean there are no shadow tables or views.
        return new InvalidationTracker(this, tableNames, viewTables, "summoner_favorites", "schedule_items");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        OpenHelperCallback _openCallback = new OpenHelperCallback(this);
        // On open, Room compares these identity hashes with the one stored in the database to
        // detect a schema that does not match.
        RoomOpenHelper dbConfig = new RoomOpenHelper(config, _openCallback,
                "a1d2815d028012e2b2cff830d6954cae",
                "75874d95f9363ead47f8982af604a8a5");

        SupportSQLiteOpenHelper.Configuration manager = new SupportSQLiteOpenHelper.Configuration(config.context,
                config.name, dbConfig, false, false);
        // The factory in the configuration builds the helper, so it decides which SQLite
        // implementation sits underneath.
        return config.sqliteOpenHelperFactory.create(manager);
    }

    @Override
    public final List getAutoMigrations(Map specs) {
        return new ArrayList();
    }

    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread unless main-thread queries were allowed, because the
        // deletes and the VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so if either statement throws, neither table is
            // emptied.
            super.beginTransaction();
            db.execSQL("DELETE FROM `summoner_favorites`");
            db.execSQL("DELETE FROM `schedule_items`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the deletions into the main
            // file so that VACUUM can shrink it; VACUUM cannot run inside a transaction, which is
            // why inTransaction is checked first.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(SummonerFavoritesDao.class,
                Collections.emptyList());
        _typeConvertersMap.put(EsportsScheduleItemDao.class,
                Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final EsportsScheduleItemDao getEsportsScheduleItemDao() {
        // The fast path skips locking once the DAO exists, and the second check inside
        // synchronized stops two threads from building two instances.
        if (this.esportsScheduleItemDao_Impl != null) {
            return this.esportsScheduleItemDao_Impl;
        } else {
            synchronized(this) {
                if (this.esportsScheduleItemDao_Impl == null) {
                    this.esportsScheduleItemDao_Impl = new EsportsScheduleItemDao_Impl(this);
                }

                return this.esportsScheduleItemDao_Impl;
            }
        }
    }

    @Override
    public final SummonerFavoritesDao getSummonerFavoritesDao() {
        if (this.summonerFavoritesDao_Impl != null) {
            return this.summonerFavoritesDao_Impl;
        } else {
            synchronized(this) {
                if (this.summonerFavoritesDao_Impl == null) {
                    this.summonerFavoritesDao_Impl = new SummonerFavoritesDao_Impl(this);
                }

                return this.summonerFavoritesDao_Impl;
            }
        }
    }
}
