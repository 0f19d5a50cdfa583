package tv.beltenia.app.tv.recommendations

/** One home-screen preview channel: its title, the link it opens and its programs. */
data class RecommendationRow(
    val name: String?,
    val deeplink: String,
    val recommendations: List<Recommendation>
)
