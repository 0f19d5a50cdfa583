/*
 * Handles Coil request results: on success it stores the image as a bitmap in the loader's cache
 * under its URL and then calls the loader's listener. Cancellations and errors leave the cache
 * untouched, so a later load of that URL enqueues the request again.
 */
package tv.beltenia.app.player.utils

import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap

class ImageRequestListener(
    private val loader: ImageLoader,
    private val url: String,
) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        loader.bitmapCache.put(url, result.image.toBitmap())
        loader.onImageLoadedListener?.invoke()
    }

    override fun onCancel(request: ImageRequest) = Unit

    override fun onError(request: ImageRequest, result: ErrorResult) = Unit
}
