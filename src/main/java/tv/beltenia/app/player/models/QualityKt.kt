/*
 * Orders qualities for display after removing duplicates.
 */
@file:JvmName("QualityKt")

package tv.beltenia.app.player.models

fun Iterable<Quality>.sortedForDisplay() = distinct()
    .sortedWith(
        /* AUTO first, then by descending ordinal */
        compareByDescending<Quality> { it == Quality.AUTO }
        .thenByDescending { it.ordinal }
    )

/**
 * Drops each track's group and index, keeping one entry per quality in display order.
 */
fun ArrayList<QualityTrack>.toQualities() = map { it.quality }.sortedForDisplay()
