package ru.welsavia.channelone.tv1player.internetrestriction

import ru.welsavia.channelone.tv1player.api.model.InternetRestrictionWhiteList

/**
 * Tells whether the device sits behind an internet restriction that lets only white-listed hosts
 * through: 1 when only the white-list URL answers, 0 when the regular URL answers.
 */
interface WhiteListChecker {
    fun start(whiteList: InternetRestrictionWhiteList, onWhiteListStateChanged: (Int) -> Unit)

    fun stop()
}
