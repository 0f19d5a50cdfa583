/*
 * Returns a persistent tracker user id, read from tracker preferences or created once as a random
 * UUID and stored.
 */
package ru.welsavia.channelone.tv1player.tracker

import java.util.UUID

import ru.welsavia.channelone.tv1player.util.PreferencesManager

object TrackerSettings {

    val userId: String get() {
        var userId: String = PreferencesManager.trackerPreferencesHelper.getString(KEY_USER_ID) ?: ""

        // A null stored value and an empty one both count as absent.
        if (userId.isEmpty()) {
            userId = UUID.randomUUID().toString()
            PreferencesManager.trackerPreferencesHelper.putString(KEY_USER_ID, userId)
        }

        return userId
    }

    private const val KEY_USER_ID = "ts_key_user_id"
}
