package tv.beltenia.app.tv.notifications.adapters

import android.content.Context
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import tv.beltenia.app.tv.notifications.itempresenters.NotificationItemPresenter
import tv.beltenia.app.tv.notifications.itempresenters.NotificationRowPresenter

public class TvNotificationsAdapter(
    presenter: NotificationRowPresenter,
    context: Context,
    onFocusChanged: Function1<View, Unit>,
    onAction: Function2<Any, View, Unit>,
    onDeleteMenu: Function2<String, View, Unit>
): ArrayObjectAdapter(presenter) {
    /**
     * One presenter instance, built once per adapter, is shared by all rows.
     */
    val itemPresenter: NotificationItemPresenter = NotificationItemPresenter(context, onFocusChanged, onAction, onDeleteMenu)

    /**
     * itemId gives each row a stable identity for diffing separate from its list contents.
     */
    public class NotificationListRow(
        public val itemId: String,
        public val itemAdapter: ArrayObjectAdapter
    ): ListRow(itemAdapter)
}
