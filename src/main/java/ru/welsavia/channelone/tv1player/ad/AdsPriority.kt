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

/**
 * Matching ignores case; "main" selects MAIN and any other value selects EPG.
 */
fun AdsPriority.Companion.getAdsPriority(value: String): AdsPriority =
    if (value.lowercase() == "main") AdsPriority.MAIN else AdsPriority.EPG
