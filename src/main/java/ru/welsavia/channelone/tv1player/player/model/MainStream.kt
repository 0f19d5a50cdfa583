package ru.welsavia.channelone.tv1player.player.model

/**
 * A stream built from a URL alone, with null as the second Stream argument.
 */
internal class MainStream(url: String) : Stream(url, null)
