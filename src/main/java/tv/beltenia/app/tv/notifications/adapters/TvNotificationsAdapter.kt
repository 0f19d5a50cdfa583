/*
 * Outer Leanback adapter for the notifications screen. setItems wraps each NotificationItem in its
 * own single-item ArrayObjectAdapter, and every row shares one itemPresenter that carries the
 * focus, action and delete-menu callbacks.
 */
package tv.beltenia.app.tv.notifications.adapters

import android.content.Context
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import tv.beltenia.app.notifications.models.NotificationItem
import tv.beltenia.app.tv.notifications.itempresenters.NotificationItemPresenter
import tv.beltenia.app.tv.notifications.itempresenters.NotificationRowPresenter

public class TvNotificationsAdapter(
    presenter: NotificationRowPresenter,
    context: Context,
    onFocusChanged: (NotificationItem, Boolean) -> Unit,
    onAction: (NotificationItem) -> Unit,
    onDeleteMenu: (View, NotificationItem) -> Unit
): ArrayObjectAdapter(presenter) {
    /**
     * Built once per adapter and shared by all rows, so the callbacks stay fixed after
     * construction.
     */
    val itemPresenter: NotificationItemPresenter = NotificationItemPresenter(context, onFocusChanged, onAction, onDeleteMenu)

    /**
     * One row per notification, so each row scrolls and focuses on its own.
     */
    fun setItems(items: List<NotificationItem>) {
        // Resolves to the inherited diffing setItems, which matches rows by notification id.
        setItems(
            items.map { NotificationListRow(it.id, ArrayObjectAdapter(itemPresenter).apply { add(it) }) },
            NotificationRowDiffCallback()
        )
    }

    public class NotificationListRow(
        public val itemId: String,
        public val itemAdapter: ArrayObjectAdapter
    ): ListRow(itemAdapter)
}
