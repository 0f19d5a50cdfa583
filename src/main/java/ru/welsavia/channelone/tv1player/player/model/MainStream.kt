package ru.welsavia.channelone.tv1player.player.model

/**
 * A stream built from a URL alone.
 */
internal class MainStream(url: String) : Stream(url)
