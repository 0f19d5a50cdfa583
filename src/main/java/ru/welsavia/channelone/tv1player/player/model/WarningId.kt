/*
 * Warning identifiers; only one constant, WARNTO, is defined here.
 */
package ru.welsavia.channelone.tv1player.player.model

enum class WarningId {
    WARNTO
}
