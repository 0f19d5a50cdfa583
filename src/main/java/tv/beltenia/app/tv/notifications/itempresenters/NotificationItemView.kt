/*
 * Card view for one notification that inflates its own layout, builds a binding from the required
 * child views and wires click, long-click and focus listeners to the callbacks it receives. The
 * presenter sets item and hasFocusWithin. Focus changes on the card or its action button post
 * focusUpdateRunnable. That check compares the real focus with hasFocusWithin and, only when they
 * differ, scales the card and reports the change. Click and long-click handlers do nothing while
 * item is null.
 */
package tv.beltenia.app.tv.notifications.itempresenters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R
import tv.beltenia.app.databinding.TvItemNotificationBinding
import tv.beltenia.app.notifications.models.NotificationItem
import tv.beltenia.app.tv.base.drawables.TvIconDrawable

@SuppressLint("ViewConstructor")
class NotificationItemView(
    context: Context,
    val onFocusChanged: (NotificationItem, Boolean) -> Unit,
    val onAction: (NotificationItem) -> Unit,
    val onDeleteMenu: (View, NotificationItem) -> Unit
) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

    val binding: TvItemNotificationBinding
    val fallbackImage: TvIconDrawable
    /**
     * Last focus state reported through onFocusChanged; the runnable compares it with hasFocus()
     * so only transitions are reported.
     */
    var hasFocusWithin: Boolean = false
    /**
     * Currently bound notification, set and cleared by the presenter; null between unbind and the
     * next bind.
     */
    var item: NotificationItem? = null
    val focusUpdateRunnable: Runnable

    init {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and then added explicitly as a child of the card.
        val view: View = layoutInflater.inflate(R.layout.tv_item_notification, this, false)
        this.addView(view)
        val actionButton: Button? = view.findViewById<Button?>(R.id.actionButton)
        val dateTextView: TextView? = view.findViewById<TextView?>(R.id.dateTextView)
        val imageView: ImageView? = view.findViewById<ImageView?>(R.id.imageView)
        val messageTextView: TextView? = view.findViewById<TextView?>(R.id.messageTextView)
        val titleTextView: TextView? = view.findViewById<TextView?>(R.id.titleTextView)
        val unreadView: View? = view.findViewById<View?>(R.id.unreadView)
        // Each child looked up above is required; the first missing one stops construction with
        // its resource name in the message.
        if (actionButton == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.actionButton)}")
        } else if (dateTextView == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.dateTextView)}")
        } else if (imageView == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageView)}")
        } else if (messageTextView == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.messageTextView)}")
        } else if (titleTextView == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.titleTextView)}")
        } else if (unreadView == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.unreadView)}")
        }
        this.binding = TvItemNotificationBinding(actionButton, dateTextView, imageView, messageTextView, titleTextView, unreadView)
        this.fallbackImage = TvIconDrawable(context, R.drawable.ic_notification_fallback)
        // Deferred focus check for a bound item: going from unfocused to focused scales the card
        // to 1.05 over 150 ms and reports true, the reverse scales back to 1.0 and reports false,
        // and a run with no change does nothing.
        this.focusUpdateRunnable = Runnable {
            val notification: NotificationItem = this.item ?: return@Runnable
            // hasFocus() is true when the card or any descendant, such as the action button, has
            // focus, so moving focus between the two causes no report.
            val hasFocus: Boolean = this.hasFocus()
            if (this.hasFocusWithin != hasFocus) {
                this.hasFocusWithin = hasFocus
                animate().scaleX(if (hasFocus) 1.05f else 1.0f)
                    .scaleY(if (hasFocus) 1.05f else 1.0f)
                    .setDuration(150)
                    .start()
                onFocusChanged(notification, hasFocus)
            }
        }
        this.setFocusable(true)
        this.setLongClickable(true)
        // The action button takes focus first when it can; the card itself takes focus otherwise,
        // e.g. when the button is hidden and unfocusable.
        this.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS)
        // The listener ignores its arguments and only schedules the check, since the runnable
        // reads focus state itself.
        this.setOnFocusChangeListener { _, _ ->
            this.removeCallbacks(this.focusUpdateRunnable)
            this.post(this.focusUpdateRunnable)
        }
        this.setOnClickListener {
            item?.let {
                onAction(it)
            }
        }
        // A long press on the card opens the delete menu anchored on the card, and returns true to
        // consume the event even when no item is bound.
        this.setOnLongClickListener {
            item?.let {
                onDeleteMenu(this, it)
            }
            true
        }
        actionButton.setOnClickListener {
            item?.let {
                onAction(it)
            }
        }
        // The button's focus changes also schedule a check, because the card's own listener fires
        // only when the card itself gains or loses focus.
        actionButton.setOnFocusChangeListener { _, _ ->
            this.removeCallbacks(this.focusUpdateRunnable)
            this.post(this.focusUpdateRunnable)
        }
        actionButton.setOnLongClickListener {
            item?.let {
                onDeleteMenu(this, it)
            }
            true
        }
    }
}
