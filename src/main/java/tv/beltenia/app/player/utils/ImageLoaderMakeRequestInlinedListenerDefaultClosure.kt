/*
 * Coil request listener tied to one loader and URL; each successful load is converted to a bitmap
 * and cached under that URL.
 */
package tv.beltenia.app.player.utils

import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap

class ImageLoaderMakeRequestInlinedListenerDefaultClosure(loader: ImageLoader, url: String): ImageRequest.Listener {
    private val loader = loader
    private val url = url

    override fun onError(request: ImageRequest, result: ErrorResult) {
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        this.loader.bitmapCache.put(url, result.image.toBitmap())
        // Runs after the put, so the listener can already read the new bitmap from the cache.
        this.loader.onImageLoadedListener?.invoke()
    }
}
