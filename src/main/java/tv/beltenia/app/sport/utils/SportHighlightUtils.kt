/*
 * Reads a leading minute marker such as "33'" or "33," from highlight names to build titles and
 * order highlights within a match. The two regexes capture the same digits. The leading variant
 * also consumes trailing spaces, so replacing it leaves only the event text.
 */
package tv.beltenia.app.sport.utils

import tv.beltenia.app.sport.models.Highlight

private val HIGHLIGHT_MINUTE_REGEX = Regex("""^\s*(\d+)\s*(?:['’]|,)""")
private val HIGHLIGHT_LEADING_MINUTE_REGEX = Regex("""^\s*(\d+)\s*(?:['’]|,)\s*""")

/**
 * Убирает дублирование "33'" в начале заголовка, если оно уже есть в `name`.
 * Приоритет - заголовок от backend, иначе fallback на `name`.
 */
fun formatSportHighlightTitle(
    name: String,
    backendTitle: String?,
): String {
    val title = backendTitle?.takeIf { it.isNotBlank() } ?: name
    // The minute comes from `name`, not the title. With name "33' Гол" and backend title "Гол,
    // 1:0", the result is "33' Гол, 1:0".
    val minute = HIGHLIGHT_LEADING_MINUTE_REGEX.find(name)?.groupValues?.getOrNull(1)
    val titleWithoutMinute = title.replace(HIGHLIGHT_LEADING_MINUTE_REGEX, "").trim()
    // If stripping leaves nothing, the title was only a minute marker and is returned unchanged.
    return if (minute != null && titleWithoutMinute.isNotBlank()) {
        "$minute' $titleWithoutMinute"
    } else {
        title
    }
}

/**
 * Names without a leading minute, or with digits too large for Int, sort after all others.
 */
fun Highlight.matchMinute(): Int =
    HIGHLIGHT_MINUTE_REGEX.find(name)
        ?.groupValues
        ?.getOrNull(1)
        ?.toIntOrNull()
        ?: Int.MAX_VALUE

/**
 * Among equal minutes, false sorts before true, so shootout entries follow other events, with ties
 * broken by name.
 */
private fun Highlight.isPenaltyHighlight(): Boolean =
    name.contains("серия пенальти", ignoreCase = true) || name.contains("penalty shootout", ignoreCase = true)

/** Сортировка событий за матч. */
fun List<Highlight>.sortedByMatchMinute(): List<Highlight> = sortedWith(
    compareBy<Highlight> { it.matchMinute() }
        .thenBy { it.isPenaltyHighlight() }
        .thenBy { it.name },
)
