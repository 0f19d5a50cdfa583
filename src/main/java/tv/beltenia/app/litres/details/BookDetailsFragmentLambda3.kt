/*
 * Produces one of three lazily requested values from an untyped arg, chosen by classId: a
 * recommendations adapter for the book details fragment, a brightness icon for the overlay view,
 * or the subscriptions fragment's view-model factory.
 */
package tv.beltenia.app.litres.details

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.player.views.BrightnessVolumeOverlayView
import tv.beltenia.app.payment.fragments.SubscriptionsFragment

/**
 * Shared provider; [classId] selects which value is produced from [arg].
 */
class BookDetailsFragmentLambda3(private val classId: Int, private val arg: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            // Each call builds a new adapter. An arg of the wrong type for its classId fails with
            // a ClassCastException.
            0 -> return BooksAdapter(BookDetailsBookClickAction(arg as BookDetailsFragment))
            1 -> return (arg as BrightnessVolumeOverlayView).getDrawableCompat(R.drawable.ic_brightness_6)
            else -> return (arg as SubscriptionsFragment).viewModelFactory
        }
    }
}
