/*
 * Minimal contract for storing and reading long values by key.
 */
package ru.welsavia.channelone.tv1player.util

interface PreferencesHelper {
    fun getLong(key: String): Long
    fun putLong(key: String, value: Long)
}
