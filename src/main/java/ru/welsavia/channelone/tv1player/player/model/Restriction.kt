/*
 * Holds a begin/end timestamp pair, allowed and forbidden country and geo lists, and a broadcast
 * flag defaulting to false.
 */
package ru.welsavia.channelone.tv1player.player.model

data class Restriction(
	val beginTs: Long = 0L,
	val endTs: Long = 0L,
	val allowedCountries: List<String>,
	val allowedGeo: List<String>,
	val forbiddenCountries: List<String>,
	val forbiddenGeo: List<String>,
	val broadcastingAllowed: Boolean = false,
) {
	companion object
}
