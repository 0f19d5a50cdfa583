package ru.welsavia.channelone.tv1player.frequency

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import java.util.concurrent.TimeUnit
import ru.welsavia.channelone.tv1player.db.FrequencyDbHelper

/**
 * Keeps active days (one row per day, stored as the day number since the epoch) in the frequency
 * database. Counts cover the last frequencyPeriodDays days. The cohort is 0 while fewer than
 * minNumberDaysToCompare days are known, then 1 below the limits, 2 at or above the day limit and
 * 3 at or above both the day and the ad limits.
 */
class UserFrequencyManagerImpl(
    private val dbHelper: FrequencyDbHelper,
    private val frequencyPeriodDays: Int,
    private val limitDays: Int,
    private val limitAds: Int,
    private val minNumberDaysToCompare: Int,
    private val clock: () -> Long = System::currentTimeMillis,
) : UserFrequencyManager {

    private fun today(): Long = TimeUnit.MILLISECONDS.toDays(clock())

    private fun firstDayOfPeriod(): Long = today() - frequencyPeriodDays + 1

    private fun count(sql: String, vararg args: String): Int =
        dbHelper.readableDatabase.rawQuery(sql, args).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }

    override fun getWatchedDaysCount(): Int =
        count("SELECT COUNT(*) FROM active_dates WHERE date >= ?", firstDayOfPeriod().toString())

    override fun getAdsWatchedCount(): Int =
        count("SELECT IFNULL(SUM(count), 0) FROM ads_watched WHERE date >= ?", firstDayOfPeriod().toString())

    override fun getCurrentCohortValue(): Int {
        val knownDays = count("SELECT COUNT(*) FROM active_dates")
        if (knownDays < minNumberDaysToCompare) return 0
        val days = getWatchedDaysCount()
        return when {
            days >= limitDays && getAdsWatchedCount() >= limitAds -> 3
            days >= limitDays -> 2
            else -> 1
        }
    }

    override fun addActiveDate(timestampMs: Long) {
        val values = ContentValues().apply { put("date", TimeUnit.MILLISECONDS.toDays(timestampMs)) }
        dbHelper.writableDatabase.insertWithOnConflict("active_dates", null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }
}
