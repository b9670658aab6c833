package com.dormetec.fenteria.db

import app.data2.DatabaseProvider
import app.db.TransactionDatabase
import app.migration.Migration
import com.dormetec.fenteria.esports.EsportsScheduleItemDao
import com.dormetec.fenteria.summonerlookup.favorites.SummonerFavoritesDao

abstract class MainDatabase : TransactionDatabase() {
    abstract fun getSummonerFavoritesDao(): SummonerFavoritesDao
    abstract fun getEsportsScheduleItemDao(): EsportsScheduleItemDao

    companion object {
        /**
         * Volatile so that a value stored by one thread is seen by other threads that read
         * INSTANCE.
         */
        @Volatile
        @JvmField
        var INSTANCE: MainDatabase? = null
        @JvmField
        val executor = DatabaseProvider(9)

        @JvmField
        val migration1To2 = Migration(1, 2)
    }
}
