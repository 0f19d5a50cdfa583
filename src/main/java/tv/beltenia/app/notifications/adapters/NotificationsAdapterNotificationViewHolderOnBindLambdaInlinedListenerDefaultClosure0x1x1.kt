/*
 * Image-load listener for a notification row: when the request fails, it puts the fallback
 * drawable into the row's image view.
 */
package tv.beltenia.app.notifications.adapters

import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult

import tv.beltenia.app.R
import tv.beltenia.app.databinding.ItemNotificationBinding

class NotificationsAdapterNotificationViewHolderOnBindLambdaInlinedListenerDefaultClosure0x1x1(
    private val binding: ItemNotificationBinding
) : ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        binding.imageView.setImageResource(R.drawable.ic_notification_fallback)
    }

    /**
     * A successful load already shows its image, so nothing more is done here.
     */
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {}
}
