/*
 * Helpers over Coil's singleton image loader. The suspend loadBitmap waits for the result and
 * returns a bitmap or null. The callback version enqueues the request and calls onSuccess only
 * when loading succeeds. defaultPlaceholder applies the shared placeholder image for both the
 * loading and error states.
 */
package tv.beltenia.app.base.utils

import android.content.Context
import android.graphics.Bitmap
import coil3.SingletonImageLoader
import coil3.toBitmap
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.Disposable
import coil3.request.error
import coil3.request.placeholder
import tv.beltenia.app.R

suspend fun Context.loadBitmap(data: String?): Bitmap? {
    val loader = SingletonImageLoader.get(this)
    val request = ImageRequest.Builder(this).data(data).build()
    // An ErrorResult yields a null image here, so a failed load returns null.
    val drawable = loader.execute(request).image
    return drawable?.toBitmap()
}

fun Context.loadBitmap(data: String?, onSuccess: (Bitmap) -> Unit): Disposable {
    val loader = SingletonImageLoader.get(this)
    val request = ImageRequest.Builder(this)
        .data(data)
        .listener(object : ImageRequest.Listener {
            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                val drawable = result.image.toBitmap()
                onSuccess(drawable)
            }

            // Cancellation and errors are ignored, so the caller gets no callback for them. The
            // returned Disposable lets the caller cancel the request.
            override fun onCancel(request: ImageRequest) = Unit

            override fun onError(request: ImageRequest, result: ErrorResult) = Unit
        })
        .build()

    return loader.enqueue(request)
}

/**
 * The app's usual placeholder, shown while loading and when the image fails to load.
 */
fun ImageRequest.Builder.defaultPlaceholder(): ImageRequest.Builder {
    placeholder(R.drawable.image_placeholder)
    error(R.drawable.image_placeholder)
    return this
}
