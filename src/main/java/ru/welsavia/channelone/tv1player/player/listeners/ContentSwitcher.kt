/*
 * Receives requests to switch content mode, and is typed to accept only live content.
 */
package ru.welsavia.channelone.tv1player.player.listeners

import ru.welsavia.channelone.tv1player.player.model.Content

interface ContentSwitcher {
    fun onSwitchContentMode(content: Content.LIVE)
}
