/*
 * Declares the operations for pinning a channel shortcut and refreshing the feature-based dynamic
 * shortcuts.
 */
package tv.beltenia.app.base

import android.content.Context
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.features.models.Features

interface ShortcutManagerContract {
    suspend fun createShortcut(channel: Channel)
    fun updateDynamicShortcuts(context: Context, features: Features)
}
