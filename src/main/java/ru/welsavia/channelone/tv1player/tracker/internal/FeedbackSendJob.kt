/*
 * Sends one feedback event, a code plus optional text, to the tracker's feedback URLs and the
 * given EPG URLs, and returns whether any of them succeeded. The AtomicBoolean flags are passed in
 * from outside. Jobs that share them run onFirstSuccess at most once on success and send a
 * feedback_error event at most once on failure.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import ru.welsavia.channelone.tv1player.url.Mustache

class FeedbackSendJob(
    private val tracker: ValvoroStatisticTracker,
    private val pair: Pair<String, String>,
    private val epgUrlList: List<String>,
    private val firstSuccessHandled: AtomicBoolean,
    private val onFirstSuccess: suspend () -> Unit,
    private val firstErrorHandled: AtomicBoolean,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val errorCode = pair.first
        val errorText = pair.second

        val mustacheContainer = ValvoroStatisticTracker.createEventMustacheContainer("feedback_send")
        mustacheContainer.setTimers(tracker.timeCountsResolver)

        // Empty text is left out, so only the code is sent.
        mustacheContainer.mustachesForRequest[Mustache.FEEDBACK_CODE] = errorCode
        if (!errorText.isNullOrEmpty()) {
            mustacheContainer.mustachesForRequest[Mustache.FEEDBACK_TEXT] = errorText
        }
        val urls = tracker.trackingInfo.events.feedbackSendUrls + epgUrlList

        // coroutineScope suspends until the closure and its children finish, so the results are
        // complete before they are checked.
        val trackingEventSyncBlocks =
            coroutineScope(ValvoroStatisticTrackerTrackEventSyncClosure2(tracker, urls, mustacheContainer))
        // One successful URL is enough: results of failed, succeeded, failed count as success.
        val isSuccess = trackingEventSyncBlocks.any { it.success }

        // A success after the flag is already set skips onFirstSuccess and only returns true.
        if (isSuccess && firstSuccessHandled.compareAndSet(false, true)) {
            onFirstSuccess()
            return isSuccess
        } else if (!isSuccess) {
            if (firstErrorHandled.compareAndSet(false, true)) {
                // Only the first failure that carries an exception is reported. If no failure has
                // one, no error event is sent, but the flag stays set.
                trackingEventSyncBlocks.asSequence()
                    .filter { !it.success }
                    .mapNotNull { result -> result.e }
                    .firstOrNull()
                    ?.let { error ->
                        val container = ValvoroStatisticTracker.createEventMustacheContainer("feedback_error")
                        container.setTimers(tracker.timeCountsResolver)
                        container.setErrorTitle(error)
                        container.setErrorAdv(error)
                        val feedbackErrorUrls = tracker.getEpgTrackingEvents().feedbackErrorUrls
                        tracker.trackEvent(tracker.trackingInfo.events.feedbackErrorUrls + feedbackErrorUrls, container)
                    }
                return isSuccess
            }
        }
        return isSuccess
    }
}
