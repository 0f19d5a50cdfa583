package tv.beltenia.app.tv.recommendations

import android.content.Context

interface RecommendationsManagerContract {

    fun updateRecommendations(context: Context)
}
