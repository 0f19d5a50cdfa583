/*
 * Loads the telecasts of one channel for every requested date, merges them into a single timeline,
 * and gives the view the name of the telecast airing at the timestamp as subtitle plus the whole
 * timeline. Both results and errors are dropped once telecastRequestId no longer equals requestId,
 * so only the latest request reaches the view. Cancellation is rethrown rather than treated as a
 * load error.
 */
package tv.beltenia.app.player.presenters

import java.util.concurrent.CancellationException

import timber.log.Timber

import tv.beltenia.app.channels.models.Telecast

internal suspend fun ChannelsPlayerPresenter.loadTelecastTimeline(
    requestedDates: List<String>,
    requestId: Int,
    channelId: String,
    timestamp: Int
) {
    try {
        // Telecasts spanning two dates can come back twice; distinctBy keeps the first copy of
        // each id, then the list is ordered by start time.
        val telecasts = requestedDates
            .flatMap { telecastsRepository.loadTelecasts(channelId, it, false) }
            .distinctBy(Telecast::id)
            .sortedBy(Telecast::startTime)

        // A newer request has been started, drop this result
        if (requestId != telecastRequestId) {
            return
        }

        val telecast = telecasts.find {
            // The interval is half-open: with a telecast from 100 to 200 and timestamp 200, this
            // one is skipped and the next telecast starting at 200 matches.
            timestamp >= it.startTime && timestamp < it.endTime
        }

        val telecastName = telecast?.name
        activeView()?.setSubtitle(telecastName)

        if (telecastName == null) {
            Timber.w("Telecast not found $channelId, $requestedDates, $timestamp")
        }

        activeView()?.showTelecastTimeline(telecasts)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A stale request also stays silent on failure, so it cannot replace a newer timeline with
        // an error.
        if (requestId != telecastRequestId) {
            return
        }

        activeView()?.showTelecastTimelineError()
        Timber.w(e, "Unable to load telecast timeline for channelId = $channelId")
    }
}
