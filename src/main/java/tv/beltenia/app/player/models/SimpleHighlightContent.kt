/*
 * Lightweight reference to a highlight: its identifier and optional display name.
 */
package tv.beltenia.app.player.models

data class SimpleHighlightContent(
    val highlightId: String,
    val highlightName: String?,
) : SimpleContent()
