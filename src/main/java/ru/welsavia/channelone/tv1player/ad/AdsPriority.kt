package ru.welsavia.channelone.tv1player.ad

/**
 * The two priorities are MAIN and EPG. The empty companion object gives a place to attach
 * extension members.
 */
sealed class AdsPriority {
    object MAIN : AdsPriority()
    object EPG : AdsPriority()

    companion object
}
