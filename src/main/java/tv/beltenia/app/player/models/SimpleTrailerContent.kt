/*
 * Lightweight reference to a trailer: its identifier, optional name and serial id.
 */
package tv.beltenia.app.player.models

data class SimpleTrailerContent(
    val trailerId: String,
    val trailerName: String?,
    val serialId: String,
) : SimpleContent()
