package tv.beltenia.app.player.services

import okhttp3.OkHttpClient
import tv.beltenia.app.player.models.Media

/**
 * Stand-in for the viewing pixel tracker (an analytics service, not rebuilt here): no tracker is
 * ever required.
 */
class PixelTracker private constructor() {

    fun dispose() = Unit

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun createIfRequired(media: Media, userId: String?, okHttpClient: OkHttpClient): PixelTracker? = null
    }
}
