package tv.beltenia.app.search.models

/**
 * The dark variant of the cropped channel logo, for night mode; may be absent.
 */
data class SearchChannelContentItemExtra(
    val logoCroppedDark: String?,
): SearchContentItemExtra()
