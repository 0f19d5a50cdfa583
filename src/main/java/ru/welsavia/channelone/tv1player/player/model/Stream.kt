/*
 * Sealed base type whose subclasses, like Teleport, each carry one URL.
 */
package ru.welsavia.channelone.tv1player.player.model

sealed class Stream(val url: String)
