package tv.beltenia.app.notifications.utils

/** The side the notification card was swiped towards, which is where the delete action shows. */
enum class NotificationSwipeDirection {
    START,
    END,
}
