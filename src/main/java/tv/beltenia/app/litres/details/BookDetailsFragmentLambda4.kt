/*
 * Produces one of three lazily requested values from an untyped arg, chosen by classId: a
 * presenter-factory closure for the book details fragment, another brightness icon, or the banners
 * adapter's wide-layout flag.
 */
package tv.beltenia.app.litres.details

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.player.views.BrightnessVolumeOverlayView
import tv.beltenia.app.sport.adapters.SportHomeAdapter

/**
 * Shared provider; [classId] selects which value is produced from [arg].
 */
class BookDetailsFragmentLambda4(private val classId: Int, private val arg: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        var result: Any? = null
        when (classId) {
            0 -> {
                val fragment = arg as BookDetailsFragment
                // Reads presenterFactory and bookId when invoked, not when this provider is
                // constructed.
                result = BookDetailsPresenterCompanionProvideFactoryClosure(fragment.presenterFactory, fragment.bookId)
            }
            1 -> {
                result = (arg as BrightnessVolumeOverlayView).getDrawableCompat(R.drawable.ic_brightness_7)
            }
            else -> {
                // Every classId other than 0 or 1 lands here, so an unexpected id casts arg as a
                // banners adapter.
                result = (arg as SportHomeAdapter.BannersAdapter).useWideLayout
            }
        }

        return result
    }
}
