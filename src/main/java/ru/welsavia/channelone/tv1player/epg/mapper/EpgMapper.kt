/*
 * Declares an internal singleton with no members in its body.
 */
package ru.welsavia.channelone.tv1player.epg.mapper

internal object EpgMapper
