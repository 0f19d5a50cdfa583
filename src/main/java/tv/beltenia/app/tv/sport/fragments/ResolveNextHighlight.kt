/*
 * Resolves the highlight that follows highlightId and stores either the result or the error on the
 * fragment. This happens only while the request with this requestId and highlightId is still
 * current, so a stale result or error is dropped.
 */
package tv.beltenia.app.tv.sport.fragments

import java.util.concurrent.CancellationException

import timber.log.Timber

internal suspend fun TvHighlightPlayerFragment.resolveNextHighlight(
    highlightId: String,
    requestId: Long
) {
    try {
        val resolved = playbackQueue.resolveNext(
            highlightId,
            broadcastHighlights,
            highlightDetails,
            highlightPlaybackRepository
        )

        // A superseded request returns here; finally still runs but re-checks, so it leaves the
        // newer job alone.
        if (!canHandleNextHighlightResult(requestId, highlightId)) return
        resolvedNextHighlight = resolved
        isNextHighlightResolved = true
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still cancels and is not recorded as a load
        // error.
        throw e
    } catch (e: Exception) {
        if (!canHandleNextHighlightResult(requestId, highlightId)) return
        nextHighlightError = e
        Timber.w(e, "Unable to load next highlight")
    } finally {
        // Only the still-current request may clear the job and update the offer
        if (canHandleNextHighlightResult(requestId, highlightId)) {
            nextHighlightJob = null
            showPlaybackOfferIfReady()
        }
    }
}
