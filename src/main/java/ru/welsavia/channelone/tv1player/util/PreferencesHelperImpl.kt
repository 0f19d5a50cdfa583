/*
 * Wraps one named SharedPreferences file, opened in private mode, and reads or writes strings and
 * longs by key. Without a name it uses the default package-style file name.
 */
package ru.welsavia.channelone.tv1player.util

import android.content.Context
import android.content.SharedPreferences
import android.os.StrictMode
import androidx.core.content.edit

class PreferencesHelperImpl(
    context: Context,
    preferencesName: String = "ru.welsavia.channelone.tv1player",
) : PreferencesHelper {

    private val preferences: SharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    @Suppress("LongMethod")
    fun getString(key: String): String? {
        // A read may touch disk, so the StrictMode disk-read check is lifted for this thread. The
        // old policy is restored in finally, even if the read throws.
        val policy = StrictMode.allowThreadDiskReads()
        try {
            return preferences.getString(key, null)
        } finally {
            StrictMode.setThreadPolicy(policy)
        }
    }

    @Suppress("LongMethod")
    override fun getLong(key: String): Long {
        val policy = StrictMode.allowThreadDiskReads()
        try {
            // A missing key reads as 0, so a stored zero looks the same as no value.
            return preferences.getLong(key, 0)
        } finally {
            StrictMode.setThreadPolicy(policy)
        }
    }

    fun putString(key: String, value: String?) {
        // The edit helper's default applies the change asynchronously rather than committing it at
        // once.
        preferences.edit { putString(key, value) }
    }

    override fun putLong(key: String, value: Long) {
        preferences.edit { putLong(key, value) }
    }

    companion object
}
