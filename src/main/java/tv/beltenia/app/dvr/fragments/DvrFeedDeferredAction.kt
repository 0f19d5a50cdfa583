/*
 * Wraps one of two no-argument callbacks behind a single function type; invoke casts value to the
 * type its branch needs and either reloads the DVR feed or resolves a color.
 */
package tv.beltenia.app.dvr.fragments

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.tv.serials.adapters.LibraryFeedAdapter.ChannelItemView

// Two deferred actions share this class; classId selects which one runs.
internal class DvrFeedDeferredAction(
    private val classId: Int,
    private val value: Any
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        // Any classId other than 0 takes the color branch, so value must then be a ChannelItemView
        // or the cast throws.
        0 -> {
            (value as DvrFeedFragment).presenter.load(shouldMerge = true)
            Unit
        }
        else -> getColorCompat(R.color.secondary, value as ChannelItemView)
    }
}
