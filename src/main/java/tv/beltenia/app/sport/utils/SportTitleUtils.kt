/*
 * Builds display titles from nullable text by trimming it and, for banners, adding the sport's
 * symbol in front.
 */
package tv.beltenia.app.sport.utils

import tv.beltenia.app.sport.models.Sport

fun formatSportBannerTitle(rawTitle: String?, sport: Sport?): String {
    val normalizedTitle = rawTitle.orEmpty().trim()
    val normalizedSymbol = sport?.symbol.orEmpty().trim()

    if (normalizedTitle.isBlank()) {
        // With a blank title the symbol is returned alone, so a null sport gives "".
        return normalizedSymbol
    }
    // For example, symbol "X" and title "Final" give "X  Final" with two spaces, and a title
    // already starting with "X" is kept unchanged.
    return if (normalizedSymbol.isNotBlank() && !normalizedTitle.startsWith(normalizedSymbol)) {
        "$normalizedSymbol  $normalizedTitle"
    } else {
        normalizedTitle
    }
}

fun formatSportTitle(rawTitle: String?): String = rawTitle.orEmpty().trim()

/** The same title cleanup called on the title itself. */
@JvmName("formatSportTitleOf")
fun String?.formatSportTitle(): String = formatSportTitle(this)
