package tv.beltenia.app.notifications.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import coil3.request.ImageRequest
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.databinding.ItemNotificationBinding
import tv.beltenia.app.notifications.models.NotificationItem
import tv.beltenia.app.notifications.utils.NotificationDateFormatter
import tv.beltenia.app.notifications.utils.NotificationSwipeDirection
import tv.beltenia.app.notifications.utils.NotificationSwipeViewHolder

/**
 * The notifications history list. At most one row has its delete action revealed at a time; the
 * revealed row is kept by id, so it survives rebinds and list updates.
 */
class NotificationsAdapter(
    private val onRead: (NotificationItem) -> Unit,
    val onAction: (NotificationItem) -> Unit,
    val onDelete: (NotificationItem) -> Unit,
    private val onOpen: (NotificationItem) -> Unit,
) : ListAdapter<NotificationItem, NotificationsAdapter.NotificationViewHolder>(NotificationItemDiffCallback()) {

    var revealedItemId: String? = null
    var revealedDirection: NotificationSwipeDirection? = null

    fun setItems(items: List<NotificationItem>, commitCallback: () -> Unit) {
        submitList(ArrayList(items), commitCallback)
    }

    fun itemAt(position: Int): NotificationItem? = currentList.getOrNull(position)

    /** A new swipe closes the delete action revealed on another row. */
    fun onSwipeStarted(position: Int) {
        val item = itemAt(position) ?: return
        val previousId = revealedItemId ?: return
        if (previousId == item.id) return
        revealedItemId = null
        revealedDirection = null
        val previousPosition = currentList.indexOfFirst { it.id == previousId }
        if (previousPosition != RecyclerView.NO_POSITION) notifyItemChanged(previousPosition)
    }

    fun revealDeleteAction(position: Int, direction: NotificationSwipeDirection) {
        val item = itemAt(position) ?: return
        revealedItemId = item.id
        revealedDirection = direction
    }

    fun closeDeleteAction(position: Int) {
        val item = itemAt(position) ?: return
        if (revealedItemId == item.id) {
            revealedItemId = null
            revealedDirection = null
        }
    }

    fun onDeleteMenu(view: View, item: NotificationItem) {
        ActionsPopup(
            view,
            listOf(ActionsPopup.Action(R.string.notifications_delete, R.drawable.ic_delete_red) { onDelete(item) }),
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder =
        NotificationViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class NotificationViewHolder(val binding: ItemNotificationBinding) :
        RecyclerView.ViewHolder(binding.root), NotificationSwipeViewHolder {

        override val swipeRevealDistance: Float
            get() = binding.deleteActionCardView.width.takeIf { it > 0 }?.toFloat()
                ?: itemView.context.dip(DELETE_ACTION_WIDTH_DP).toFloat()

        fun bind(item: NotificationItem) = with(binding) {
            val context = itemView.context
            titleTextView.text = item.content.title
            dateTextView.text = NotificationDateFormatter.format(context, item.date)
            messageTextView.text = item.text()
            unreadView.isVisible = !item.isRead

            val imageUrl = item.content.image?.takeIf { it.isNotBlank() }
            if (imageUrl == null) {
                imageView.setImageResource(R.drawable.ic_notification_fallback)
            } else {
                imageView.load(imageUrl) {
                    listener(NotificationsAdapterNotificationViewHolderOnBindLambdaInlinedListenerDefaultClosure0x1x1(binding))
                }
            }

            val actionText = item.actionCaption(context.getString(R.string.notifications_go))
            actionTextView.isVisible = !actionText.isNullOrBlank()
            actionTextView.text = actionText
            actionTextView.setOnClickListener { onAction(item) }

            // The long text is opened in full from "more", which also counts as reading it.
            moreTextView.isVisible = !item.content.longText.isNullOrBlank()
            moreTextView.setOnClickListener {
                onRead(item)
                onOpen(item)
            }

            notificationCardView.setOnClickListener(
                NotificationsAdapterNotificationViewHolderLambda4(this@NotificationViewHolder, this@NotificationsAdapter, item)
            )
            notificationCardView.setOnLongClickListener(
                NotificationsAdapterNotificationViewHolderLambda5(this@NotificationViewHolder, this@NotificationsAdapter, item)
            )
            deleteActionView.setOnClickListener(
                NotificationsAdapterNotificationViewHolderLambda6(this@NotificationViewHolder, this@NotificationsAdapter, item)
            )

            // The revealed state is restored once the row is laid out and its sizes are known.
            if (revealedItemId == item.id) {
                itemView.addOnLayoutChangeListener(
                    NotificationsAdapterNotificationViewHolderBindDeleteActionInlinedDoOnLayoutClosure(
                        this@NotificationViewHolder, this@NotificationsAdapter, item
                    )
                )
                itemView.requestLayout()
            } else {
                hideDeleteAction(animate = false)
            }
        }

        /** Closes this row's revealed delete action; true when one was open. */
        fun closeDeleteAction(item: NotificationItem, animate: Boolean): Boolean {
            if (revealedItemId != item.id) return false
            revealedItemId = null
            revealedDirection = null
            hideDeleteAction(animate)
            return true
        }

        override fun showDeleteAction(direction: NotificationSwipeDirection, fraction: Float, animate: Boolean) {
            val offset = swipeRevealDistance * fraction
            val translation = if (direction == NotificationSwipeDirection.START) offset else -offset
            binding.deleteActionCardView.isVisible = true
            binding.deleteActionView.isVisible = true
            binding.deleteActionCardView.alpha = fraction
            binding.notificationCardView.animate().cancel()
            if (animate) {
                binding.notificationCardView.animate().translationX(translation).setDuration(ANIMATION_DURATION_MILLIS).start()
            } else {
                binding.notificationCardView.translationX = translation
            }
        }

        override fun hideDeleteAction(animate: Boolean) {
            binding.notificationCardView.animate().cancel()
            if (animate) {
                binding.notificationCardView.animate().translationX(0f).setDuration(ANIMATION_DURATION_MILLIS)
                    .withEndAction {
                        binding.deleteActionCardView.isVisible = false
                        binding.deleteActionView.isVisible = false
                    }
                    .start()
            } else {
                binding.notificationCardView.translationX = 0f
                binding.deleteActionCardView.isVisible = false
                binding.deleteActionView.isVisible = false
            }
        }
    }

    companion object {
        private const val DELETE_ACTION_WIDTH_DP = 96
        private const val ANIMATION_DURATION_MILLIS = 200L
    }
}
