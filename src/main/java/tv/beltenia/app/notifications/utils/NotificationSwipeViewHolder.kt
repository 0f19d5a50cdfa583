/*
 * Row holders implement this so swipe handling can size the reveal and show or hide the delete
 * action.
 */
package tv.beltenia.app.notifications.utils

interface NotificationSwipeViewHolder {

    val swipeRevealDistance: Float

    fun showDeleteAction(direction: NotificationSwipeDirection, fraction: Float, animate: Boolean)

    fun hideDeleteAction(animate: Boolean)
}
