package tv.beltenia.app.reminders

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

/**
 * Lets WorkManager build [RemindersWorker] with its repository; other workers are left to the
 * default factory (null answer).
 */
class RemindersWorkerFactory(
    private val remindersRepository: RemindersRepository,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        return when (workerClassName) {
            RemindersWorker::class.java.name ->
                RemindersWorker(appContext, workerParameters, remindersRepository)
            else -> null
        }
    }
}
