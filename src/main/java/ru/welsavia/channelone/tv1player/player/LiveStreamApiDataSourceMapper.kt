/*
 * Declares a singleton object with no members or behaviour.
 */
package ru.welsavia.channelone.tv1player.player

object LiveStreamApiDataSourceMapper
