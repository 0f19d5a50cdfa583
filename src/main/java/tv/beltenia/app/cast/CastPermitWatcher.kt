package tv.beltenia.app.cast

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.auth.AuthManager
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.player.models.BroadcastContentExtra
import tv.beltenia.app.player.models.ChannelContentExtra
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.HighlightContentExtra
import tv.beltenia.app.player.models.SerialContentExtra
import tv.beltenia.app.player.models.TrailerContentExtra

/**
 * Keeps checking that the user may still watch the content a cast receiver plays. While content is
 * watched, its stream is requested again at an interval; when the server refuses it (sign-in,
 * region or purchase), the cast session is ended.
 */
class CastPermitWatcher(
    private val appScope: CoroutineScope,
    private val api: ApiContract,
    private val authManager: AuthManagerContract,
    private val castHelper: CastHelper,
    private val castMediaHolder: CastMediaHolder,
) {

    private var watchedContent: Content? = null

    private var watchJob: Job? = null

    fun watch(content: Content) {
        if (watchedContent?.id == content.id && watchJob?.isActive == true) return
        watchJob?.cancel()
        watchedContent = content
        watchJob = appScope.launch(Dispatchers.Main) {
            while (isActive) {
                delay(CHECK_INTERVAL_MS)
                // Only the content the receiver plays is checked; the receiver may play something
                // sent before the watch began, which is read back from its media.
                val castContent = castMediaHolder.getContent(castHelper.currentMediaInfo)
                    ?: content.takeIf { castHelper.hasSessionWithContentId(it.id) }
                    ?: continue
                if (!isPermitted(castContent)) {
                    Timber.i("Cast of ${castContent.debugDescription} is not permitted any more")
                    castHelper.stopCasting()
                    stop()
                }
            }
        }
    }

    /**
     * Called when the content may not be watched: stops watching it and ends a cast of it.
     */
    fun stopIfWatchable(content: Content) {
        if (watchedContent?.id == content.id) {
            stop()
        }
        if (castHelper.hasSessionWithContentId(content.id)) {
            castHelper.stopCasting()
        }
    }

    private fun stop() {
        watchJob?.cancel()
        watchJob = null
        watchedContent = null
    }

    private suspend fun isPermitted(content: Content): Boolean {
        return try {
            val stream = when (content.extra) {
                is ChannelContentExtra -> api.channelStream(content.id, authManager.getToken(true).orNullIfEmpty())
                is BroadcastContentExtra -> api.broadcastStream(content.id, authManager.getToken(false))
                is SerialContentExtra -> api.serialStream(content.id, authManager.getToken(false))
                is HighlightContentExtra -> api.highlightStream(content.id)
                is TrailerContentExtra -> api.trailerStream(content.id)
            }
            stream.url.isNotBlank()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only a refusal ends the cast; a network failure is checked again next time.
            !(e is AuthManager.AuthException || e.toApiException().code in REFUSAL_CODES)
        }
    }

    companion object {
        private const val CHECK_INTERVAL_MS = 60_000L
        private val REFUSAL_CODES = listOf(403, 550, 551)
    }
}
