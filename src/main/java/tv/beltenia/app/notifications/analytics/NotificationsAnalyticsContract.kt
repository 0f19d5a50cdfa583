package tv.beltenia.app.notifications.analytics

interface NotificationsAnalyticsContract {
    /** Where the notifications screen was opened from; the name is passed in the screen's arguments. */
    enum class Source(val value: String) {
        PROFILE("profile"),
        PROFILE_BELL("profile bell"),
        TV("tv"),
    }

    enum class ClickType(val value: String) {
        ACTION("action"),
        DEEPLINK("deeplink"),
    }

    fun notificationClicked(type: ClickType)
    fun notificationDeleted()
    fun screenOpened(source: Source)
}
