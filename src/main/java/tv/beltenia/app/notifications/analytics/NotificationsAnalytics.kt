/*
 * Sends notification-history analytics through the reporter, always under the same event name,
 * with a one-key map naming the action.
 */
package tv.beltenia.app.notifications.analytics

import tv.beltenia.app.analytics.AnalyticsReporterContract

class NotificationsAnalytics(
    private val reporter: AnalyticsReporterContract
) : NotificationsAnalyticsContract {

    override fun notificationClicked(type: NotificationsAnalyticsContract.ClickType) {
        // The enum's value is nested under a parameter key, giving a two-level map.
        val event = mapOf("Клик по уведомлению" to mapOf("Тип" to type.value))
        reporter.reportEvent("История уведомлений", event)
    }

    override fun notificationDeleted() {
        // Deletion has no parameters, so its key maps to an empty string instead of a nested map.
        val event = mapOf("Удаление уведомления" to "")
        reporter.reportEvent("История уведомлений", event)
    }

    override fun screenOpened(source: NotificationsAnalyticsContract.Source) {
        val event = mapOf("Открытие экрана" to mapOf("Источник" to source.value))
        reporter.reportEvent("История уведомлений", event)
    }
}
