/*
 * Provides one shared Room database that hands out the summoner favorites and esports schedule
 * DAOs. It is built on the first getInstance call and moves schema version 1 to 2 by adding the
 * schedule_items table.
 */
package com.dormetec.fenteria.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dormetec.fenteria.esports.EsportsScheduleItemDao
import com.dormetec.fenteria.summonerlookup.favorites.SummonerFavoritesDao

abstract class MainDatabase : RoomDatabase() {
    abstract fun getSummonerFavoritesDao(): SummonerFavoritesDao
    abstract fun getEsportsScheduleItemDao(): EsportsScheduleItemDao

    companion object {
        /**
         * Volatile lets a thread that reads outside the lock see an instance another thread has
         * stored.
         */
        @Volatile
        @JvmField
        var INSTANCE: MainDatabase? = null

        /** Version 2 added the esports schedule cache. */
        @JvmField
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets this step run without failing when the table already exists;
                // each row is keyed by its text id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `schedule_items` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        // Lazily builds the shared database "main.db", double-checked under a lock
        @JvmStatic
        fun getInstance(context: Context): MainDatabase {
            INSTANCE?.let { return it }
            synchronized(this) {
                INSTANCE?.let { return it }
                // applicationContext keeps the long-lived singleton from holding on to an
                // Activity.
                val database = Room.databaseBuilder(context.applicationContext, MainDatabase::class.java, "main.db")
                    .addMigrations(migration1To2)
                    .build()
                INSTANCE = database
                return database
            }
        }
    }
}
