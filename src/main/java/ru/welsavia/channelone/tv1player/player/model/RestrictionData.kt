/*
 * Pairs a list of Restriction records with one current timestamp value.
 */
package ru.welsavia.channelone.tv1player.player.model

data class RestrictionData(
    val restrictions: List<Restriction>,
    val currentTimestamp: Long,
) {
    companion object
}
