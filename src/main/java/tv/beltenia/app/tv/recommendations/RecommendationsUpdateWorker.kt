package tv.beltenia.app.tv.recommendations

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import javax.inject.Inject
import tv.beltenia.app.App

/**
 * Refreshes the TV launcher's home-screen recommendations (the app's preview channels) from the
 * home feed and the favourite channels; the manager does the work in the app's scope.
 */
class RecommendationsUpdateWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    @Inject
    lateinit var recommendationsManager: RecommendationsManager

    override fun doWork(): Result {
        App.component.inject(this)
        recommendationsManager.updateRecommendations(applicationContext)
        return Result.success()
    }
}
