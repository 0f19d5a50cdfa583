/*
 * Sends the feedback once per id, all in parallel within the given scope. Each send runs in a job
 * closure that gets the same send URLs, the two shared flags and the first-success callback. The
 * method waits for every job and reports whether any of them returned true.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

import ru.welsavia.channelone.tv1player.entities.FeedbackResult

class ValvoroStatisticTrackerFeedbackSendSyncClosure2(
    private val tracker: ValvoroStatisticTracker,
    private val feedback: FeedbackResult,
    private val onFirstSuccess: suspend () -> Unit
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val urls = tracker.epgTrackingEvents.feedbackSendUrls

        // Both flags are created once and handed to every job, so all concurrent sends read and
        // write the same two values.
        val isFeedbackSent = AtomicBoolean(false)
        val successCallbackInvoked = AtomicBoolean(false)

        // Only the first id carries the feedback text
        val items = feedback.idsList.mapIndexed { index, id ->
            val text = if (index == 0) feedback.text else null
            id to text
        }

        val jobs = items.map { item ->
            scope.async(
                block = ValvoroStatisticTrackerFeedbackSendSyncJobResultsClosure2x2x1(
                    tracker,
                    item,
                    urls,
                    isFeedbackSent,
                    onFirstSuccess,
                    successCallbackInvoked
                )
            )
        }

        // awaitAll waits for all jobs, so one true among them is enough to return true; with no
        // ids there are no jobs and the result is false.
        return jobs.awaitAll().any { it }
    }
}
