/*
 * Declares an empty object with no members or state.
 */
package ru.welsavia.channelone.tv1player.util

object NetworkUtils
