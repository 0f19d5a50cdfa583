/*
 * Sealed content kinds, with LIVE as the single subclass, so each LIVE is a distinct instance.
 */
package ru.welsavia.channelone.tv1player.player.model

sealed class Content {
    class LIVE : Content()
}
