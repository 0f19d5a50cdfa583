/*
 * Declares a listener interface with no members of its own, plus Empty, a no-op singleton
 * implementation.
 */
package ru.welsavia.channelone.tv1player.cast

interface ChromeCastStreamListener {
    object Empty : ChromeCastStreamListener
}
