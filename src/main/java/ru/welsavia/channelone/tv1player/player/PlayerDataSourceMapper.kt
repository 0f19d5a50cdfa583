/*
 * Declares a singleton object with no members and no state.
 */
package ru.welsavia.channelone.tv1player.player

object PlayerDataSourceMapper
