/*
 * Listener type for ad events; Empty is a ready singleton instance.
 */
package ru.welsavia.channelone.tv1player.player

interface AdEventsListener {
	object Empty : AdEventsListener
}
