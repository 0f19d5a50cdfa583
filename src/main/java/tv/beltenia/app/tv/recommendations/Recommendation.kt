package tv.beltenia.app.tv.recommendations

/** One preview program of a [RecommendationRow]. */
data class Recommendation(
    val name: String?,
    val thumbnail: String?,
    val aspectRatio: Int,
    val deeplink: String?,
    val restriction: String?
)
