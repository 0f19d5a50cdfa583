/*
 * Opens the SQLite database ad_frequency.db and creates two tables when the file is first made:
 * active_dates, keyed by an integer date, and ads_watched, which maps an integer date to a
 * non-null count. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored
 * version is older than DATABASE_VERSION.
 */
package ru.welsavia.channelone.tv1player.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class FrequencyDbHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        /**
         * Raising this value makes SQLiteOpenHelper call onUpgrade on databases that already
         * exist.
         */
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "ad_frequency.db"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        val SQL_ACTIVE_DATE_TABLE_CREATE = "CREATE TABLE active_dates (\n" +
                "    date INTEGER PRIMARY KEY\n" +
                ")"

        db?.execSQL(SQL_ACTIVE_DATE_TABLE_CREATE)

        val SQL_ADS_WATCHED_DATE_TABLE_CREATE = "CREATE TABLE ads_watched (\n" +
                "    date INTEGER PRIMARY KEY,\n" +
                "    count INTEGER NOT NULL\n" +
                ")"

        db?.execSQL(SQL_ADS_WATCHED_DATE_TABLE_CREATE)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 1) {
            val SQL_ACTIVE_DATE_TABLE_DROP = "DROP TABLE IF EXISTS active_dates"
            db?.execSQL(SQL_ACTIVE_DATE_TABLE_DROP)

            val SQL_ADS_WATCHED_DATE_TABLE_DROP = "DROP TABLE IF EXISTS ads_watched"
            db?.execSQL(SQL_ADS_WATCHED_DATE_TABLE_DROP)

            onCreate(db)
        }
    }

}
