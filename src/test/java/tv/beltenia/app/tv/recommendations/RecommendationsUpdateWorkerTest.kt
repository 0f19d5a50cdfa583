package tv.beltenia.app.tv.recommendations

import androidx.work.WorkManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beltenia.app.BackendApp
import tv.beltenia.app.tv.TvScreens.settle
import tv.beltenia.app.tv.main.TvMainActivity

/** The TV start schedules the recommendations worker, which runs at once and then every hour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class, qualifiers = "television")
class RecommendationsUpdateWorkerTest {

    @Test
    fun tvStartRunsTheRecommendationsWorker() {
        val activity = Robolectric.buildActivity(TvMainActivity::class.java).setup().get()
        settle()
        val work = WorkManager.getInstance(activity)
            .getWorkInfosForUniqueWork(RecommendationsUpdateWorker::class.java.name).get().single()
        // Once the worker has run, its next run is a period away
        assertTrue(work.toString(), work.nextScheduleTimeMillis > System.currentTimeMillis() + 30 * 60 * 1000L)
    }
}
