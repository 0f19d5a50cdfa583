package tv.beltenia.app.player.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import tv.beltenia.app.R
import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.player.services.PlaybackService

class ImageLoader(
    val context: PlaybackService,
    var onImageLoadedListener: (() -> Unit)?
) {
    val placeholderBitmap: Bitmap? = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.ic_notification_large_icon
    )

    /**
     * Holds at most 10 bitmaps keyed by image URL; older entries are evicted once the limit is
     * passed.
     */
    val bitmapCache = LRUCache<String, Bitmap>(10)

    /**
     * The cached image of [url], or the placeholder while the image is fetched in the background;
     * the listener is told once it is cached.
     */
    fun load(url: String?): Bitmap? {
        url ?: return placeholderBitmap
        if (bitmapCache.containsKey(url)) {
            return bitmapCache[url] ?: placeholderBitmap
        }
        val request = ImageRequest.Builder(context)
            .data(url)
            .listener(ImageRequestListener(this, url))
            .build()
        SingletonImageLoader.get(context).enqueue(request)
        return placeholderBitmap
    }
}
