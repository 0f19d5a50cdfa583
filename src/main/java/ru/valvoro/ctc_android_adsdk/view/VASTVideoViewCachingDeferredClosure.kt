/*
 * A suspend closure, run by the view's coroutine launcher, that pre-caches the model's video URL
 * at the quality in the settings and, once that call returns normally, posts CreativeLoaded to the
 * processing event bus. On failure it logs the message and reports three error kinds (malformed
 * URL, unknown host, HTTP data source). Every exception is then rethrown, so CreativeLoaded
 * follows only a successful cache.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.util.Log
import androidx.media3.datasource.HttpDataSource
import java.net.MalformedURLException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.valvoro.models.ErrorTracking
import tv.valvoro.ads.listeners.AdProcessingEvent

/**
 * Pre-caches the ad's video. Network and URL failures are tracked as a missing media file and
 * reported on the main thread before the exception is rethrown.
 */
class VASTVideoViewCachingDeferredClosure(
    val view: VASTVideoView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a model there is nothing to cache, and returning here also means no
        // CreativeLoaded event is posted.
        val vastModel = view.model ?: return
        try {
            view.preLoadingService.preCacheVideo(
                vastModel.videoUrl,
                view.settings?.creativeQuality
            )
        } catch (ex: Exception) {
            Log.d("VtvAdSdk", ex.message.toString())
            when (ex) {
                is MalformedURLException,
                is UnknownHostException,
                is HttpDataSource.HttpDataSourceException -> {
                    val errorTracking = ErrorTracking.MediaFileNotFoundError()
                    val errors = vastModel.errors
                    // Error tracking runs in its own coroutine on the view, so it does not hold up
                    // the event post below; the event gets its own MediaFileNotFoundError
                    // instance.
                    view.launch(block = VASTVideoViewTrackErrorClosure2(errors, view, errorTracking))
                    // Only this error post switches to the main thread; the success post at the
                    // end runs on whatever dispatcher invoked the closure.
                    withContext(Dispatchers.Main) {
                        view.settings?.adProcessingEventBus?.post(
                            AdProcessingEvent.AdError(
                                view.makeAdData(null, null),
                                ErrorTracking.MediaFileNotFoundError()
                            )
                        )
                    }
                }

                else -> {}
            }
            // Reported or not, the exception reaches the launching coroutine, and the success
            // event below is skipped.
            throw ex
        }

        view.settings?.adProcessingEventBus
            ?.post(AdProcessingEvent.CreativeLoaded(view.makeAdData(null, null)))
    }
}
