/*
 * Stream variant that processPlayList creates only when an api key is configured.
 */
package ru.welsavia.channelone.tv1player.player.model

class Teleport(url: String) : Stream(url)
