package ru.welsavia.channelone.tv1player.player.listeners

/**
 * Marker type with no members; implementing it only tags the class.
 */
interface OnSubtitlesAvailableListener
