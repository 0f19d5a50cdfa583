package tv.beltenia.app.sport.models

/**
 * Pairs a nullable event with a non-null filters string.
 */
data class SportcastsParams(
    val event: String?,
    val filters: String
)
