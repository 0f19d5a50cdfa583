/*
 * Sends a "feedback_send" statistic event with a feedback code and optional text, and returns
 * whether any target URL accepted it. Both flags come from the caller, so their state outlives
 * this instance. On failure, it may also send a "feedback_error" event.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Обработка результата отправки фидбека на список url'ов:
 *  - onFirstSuccess вызывается только для первого успешного результата;
 *  - feedback_error отправляется только для первого неуспешного результата.
 */
internal class ValvoroStatisticTrackerFeedbackSendSyncJobResultsClosure2x2x1(
    private val tracker: ValvoroStatisticTracker,
    private val pair: Pair<String, String?>,
    private val epgUrlList: List<String>,
    private val firstSuccessHandled: AtomicBoolean,
    private val onFirstSuccess: suspend () -> Unit,
    private val firstErrorHandled: AtomicBoolean
) : suspend (CoroutineScope) -> Boolean {

    /**
     * The result is true when at least one response succeeded.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val container = ValvoroStatisticTracker.createEventMustacheContainer(
            "feedback_send"
        ).apply {
            setTimers(tracker.timeCountsResolver)
            // Text is attached only when non-null and non-empty.
            val (code, text) = pair
            setFeedbackCode(code)
            if (!text.isNullOrEmpty()) setFeedbackText(text)
        }

        // The tracker's feedback-send URLs come first, then epgUrlList; duplicates are kept.
        val trackingUrls = tracker.trackingInfo.events.feedbackSendUrls + epgUrlList

        // coroutineScope suspends until the send closure and any children it launches finish.
        val response = coroutineScope(ValvoroStatisticTrackerTrackEventSyncClosure2(tracker, trackingUrls, container))
        // For example, three URLs with one success and two failures gives true.
        val statisticSendSuccess = response.any { it.success }

        if (statisticSendSuccess) {
            // compareAndSet is atomic, so only one caller flips the flag and runs onFirstSuccess.
            if (firstSuccessHandled.compareAndSet(false, true)) {
                onFirstSuccess()
            }
        } else {
            // The flag is set even when no failed result has an exception, so no later failure
            // sends feedback_error.
            if (firstErrorHandled.compareAndSet(false, true)) {
                // firstOrNull yields null if no failed result carries an exception,
                // for example when the URL list is empty and any() was false.
                response.firstOrNull { !it.success && it.e != null }?.e?.let { feedbackError ->
                    val containerError = ValvoroStatisticTracker.createEventMustacheContainer(
                        "feedback_error"
                    ).apply {
                        setTimers(tracker.timeCountsResolver)
                        setErrorTitle(feedbackError)
                        setErrorAdv(feedbackError)
                    }
                    // The error event goes to the tracker's feedback-error URLs plus the EPG
                    // feedback-error URLs, not to epgUrlList.
                    val epgUrls = tracker.getEpgTrackingEvents().feedbackErrorUrls
                    tracker.trackEvent(
                        tracker.trackingInfo.events.feedbackErrorUrls + epgUrls,
                        containerError
                    )
                }
            }
        }

        return statisticSendSuccess
    }
}
