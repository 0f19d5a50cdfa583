package tv.beltenia.app.player.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
}
