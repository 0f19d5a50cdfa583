/*
 * Converts highlight models into playback items.
 */
@file:JvmName("HighlightPlaybackItemKt")

package tv.beltenia.app.player.models

import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.SportHomeHighlight

fun Highlight.toPlaybackItem() = HighlightPlaybackItem(
    id = id,
    name = name,
    thumbnail = thumbnail
)

fun SportHomeHighlight.toPlaybackItem() = HighlightPlaybackItem(
    id = id,
    name = shortName.orEmpty().ifBlank { name },
    thumbnail = thumbnail
)
