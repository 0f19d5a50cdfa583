package ru.vk.store.sdk.review

import android.content.Context
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.core.tasks.TaskHelper
import ru.vk.store.sdk.review.data.ReviewProvider
import ru.vk.store.sdk.review.model.ReviewInfo

/**
 * Instances come only from RuStoreReviewManagerFactory.create, which passes the application
 * context so the manager never holds an activity.
 */
class RuStoreReviewManager internal constructor(context: Context) {

    private val reviewProvider = ReviewProvider(context)

    /**
     * Получить данные для запуска the in-app review flow.
     *
     * @return результат выполнения операции [ReviewInfo]
     * the result of the operation [ReviewInfo]
    */
    fun requestReviewFlow(): Task<ReviewInfo> = TaskHelper.wrap {
        // Runs inside TaskHelper.wrap, so a provider exception surfaces as a failed Task instead
        // of throwing to the caller.
        reviewProvider.getReviewFlow()
    }

    /**
     * Открыть in-app review flow для пользователя.
     *
     * @param reviewInfo данные для запуска the in-app review flow
     * @return результат выполнения операции [Unit]
     *
     *
     * Init the in-app review flow.
     *
     * @param reviewInfo the in-app review flow configuration
     * @return результат выполнения операции [Unit]
    */
    fun launchReviewFlow(reviewInfo: ReviewInfo): Task<Unit> = TaskHelper.wrap {
        // The reviewInfo should come from an earlier requestReviewFlow result.
        reviewProvider.launchReviewFlow(reviewInfo)
    }
}
