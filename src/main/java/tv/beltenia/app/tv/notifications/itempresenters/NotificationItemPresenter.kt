/*
 * Leanback presenter that binds notification items into reusable NotificationItemView cards and
 * passes its focus, action and delete-menu callbacks to each card. Binding compares the incoming
 * item with the card's previous one. That comparison decides whether to reset focus, whether to
 * snap or fade the unread marker, and whether text, image and action button need rebinding.
 * Unbinding reports lost focus, resets animations and scale and cancels image loading. After each
 * bind, the card's focusUpdateRunnable is posted so focus is re-checked against the new item.
 */
package tv.beltenia.app.tv.notifications.itempresenters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import coil3.Image
import coil3.SingletonImageLoader
import coil3.dispose
import coil3.request.ImageRequest
import coil3.request.target
import coil3.target.ImageViewTarget
import tv.beltenia.app.R
import tv.beltenia.app.databinding.TvItemNotificationBinding
import tv.beltenia.app.notifications.models.NotificationItem
import tv.beltenia.app.notifications.utils.NotificationDateFormatter
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter

class NotificationItemPresenter(
    val context: Context,
    val onFocusChanged: (NotificationItem, Boolean) -> Unit,
    val onAction: (NotificationItem) -> Unit,
    val onDeleteMenu: (View, NotificationItem) -> Unit
) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(
            NotificationItemView(context, onFocusChanged, onAction, onDeleteMenu)
        )
    }

    /**
     * Items are matched by id: a different id means the card is being reused for another
     * notification, while the same id with changed fields counts as an update of the one already
     * shown.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view: NotificationItemView = viewHolder.view as NotificationItemView
        val notification: NotificationItem = item as NotificationItem
        val binding: TvItemNotificationBinding = view.binding
        val previous: NotificationItem? = view.item

        // When a reused card still holds focus, the previous item is told it lost focus before
        // item is replaced, so listeners are not left focused on a notification the card no longer
        // shows.
        if (previous?.id != notification.id) {
            if (view.hasFocusWithin) {
                previous?.let { view.onFocusChanged(it, false) }
                view.hasFocusWithin = false
            }
        }

        view.item = notification

        // A new item sets the unread marker at once (read gives alpha 0, unread gives 1). The else
        // branch runs only when the ids match, and it fades over 300 ms just when the read state
        // flips, e.g. unread to read animates from 1 to 0.
        if (previous?.id != notification.id) {
            binding.unreadView.animate().cancel()
            binding.unreadView.alpha = if (notification.isRead) 0f else 1f
        } else if (previous!!.isRead != notification.isRead) {
            binding.unreadView.animate().alpha(if (notification.isRead) 0f else 1f).setDuration(300).start()
        }

        // The check is removed and then posted to the view's queue, so at most one is pending and
        // it runs after this bind has set the new item.
        view.removeCallbacks(view.focusUpdateRunnable)
        view.post(view.focusUpdateRunnable)

        // Only the read state changed, so the content is already bound
        if (previous?.copy(isRead = notification.isRead) == notification) {
            return
        }

        binding.titleTextView.text = notification.content.title
        binding.dateTextView.text = NotificationDateFormatter.format(view.context, notification.date)
        binding.messageTextView.text = notification.text()
        binding.imageView.isVisible = true
        binding.imageView.background = null
        // A missing or blank image URL counts as no image; dispose cancels any load from an
        // earlier bind so it cannot replace the fallback icon.
        val imageUrl: String? = notification.content.image?.takeIf { it.isNotBlank() }
        if (imageUrl == null) {
            binding.imageView.dispose()
            binding.imageView.setImageDrawable(view.fallbackImage)
        } else {
            val request: ImageRequest = ImageRequest.Builder(binding.imageView.context)
                .data(imageUrl)
                .target(binding.imageView)
                .target(
                    object : ImageViewTarget(binding.imageView) {
                        // A failed load shows the same fallback icon as a missing URL.
                        override fun onError(error: Image?) {
                            binding.imageView.setImageDrawable(view.fallbackImage)
                        }
                    }
                )
                .build()
            SingletonImageLoader.get(binding.imageView.context).enqueue(request)
        }

        // actionCaption is given the localized default caption; a null or blank result hides the
        // button and makes it unfocusable, so D-pad navigation skips it.
        val actionText: String? = notification.actionCaption(view.context.getString(R.string.notifications_go))
        binding.actionButton.isVisible = ! actionText.isNullOrBlank()
        binding.actionButton.isFocusable = ! actionText.isNullOrBlank()
        binding.actionButton.text = actionText
    }

    /**
     * Undoes bind-time state so a reused card starts clean: the pending focus check is dropped,
     * and the marker alpha and card scale are reset. The image request is also cancelled before
     * item is cleared.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val view: NotificationItemView = viewHolder.view as NotificationItemView
        val binding: TvItemNotificationBinding = view.binding

        view.removeCallbacks(view.focusUpdateRunnable)
        // Focus loss is reported while item is still set, because the callback needs the
        // notification.
        if (view.hasFocusWithin) {
            view.item?.let { view.onFocusChanged(it, false) }
        }
        view.hasFocusWithin = false
        binding.unreadView.animate().cancel()
        binding.unreadView.alpha = 0f
        view.animate().cancel()
        view.scaleX = 1f
        view.scaleY = 1f
        binding.imageView.dispose()
        view.item = null
    }
}
