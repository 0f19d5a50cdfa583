/*
 * Runs one of two functions chosen by classId. A value of 0 builds a key string from a broadcast
 * item's shown fields, and any other value reads a text field's current text.
 */
package tv.beltenia.app.tv.sport.adapters

import com.google.android.material.textfield.TextInputLayout
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

// Holds two unrelated lambdas; classId selects which one runs.
class TvSportAdapterLambda2(
    private val classId: Int
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        return when (classId) {
            0 -> {
                // The key changes whenever the id, an image, the notification flag, the score flag
                // or the purchase flag changes, so comparing keys detects any visible change.
                val item = p1 as TvSportBroadcastItem
                "${item.broadcast.id}:${item.backgroundImage}:${item.eventTabletImage}:" +
                    "${item.eventCardSmallImage}:${item.isNotificationScheduled}:" +
                    "${item.isScoreShown}:${item.isPurchased}"
            }
            else -> {
                val input = p1 as TextInputLayout
                // Yields an empty string when the layout has no edit text or its text is null.
                input.editText?.text?.toString() ?: ""
            }
        }
    }
}
