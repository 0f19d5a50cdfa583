/*
 * Declares an empty singleton object with no members or behavior.
 */
package ru.welsavia.channelone.tv1player.api.mappers

object OrbitMapper
