package tv.beltenia.app.tv.channels.itempresenters

import tv.beltenia.app.channels.models.DetailsRecommendations

/**
 * One card of the "watch more" row on the telecast details screen.
 */
data class RecommendationItem(val data: DetailsRecommendations)
