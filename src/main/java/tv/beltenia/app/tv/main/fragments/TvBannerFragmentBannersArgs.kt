/*
 * Reads a fragment's banner list from its arguments, shaped like a read-only property delegate.
 */
package tv.beltenia.app.tv.main.fragments

import androidx.fragment.app.Fragment
import tv.beltenia.app.features.models.Banner
import kotlin.reflect.KProperty

class TvBannerFragmentBannersArgs : (Fragment, KProperty<*>) -> java.util.ArrayList<Banner> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(thisRef: Fragment, property: KProperty<*>): java.util.ArrayList<Banner> {
        val value = thisRef.arguments?.get("BANNERS_EXTRA")
        if (value != null && value !is java.util.ArrayList<*>) {
            throw ClassCastException("Property for BANNERS_EXTRA has different class type")
        }
        // Elements are not checked; a missing key gives null, which this non-null cast rejects by
        // throwing.
        return value as java.util.ArrayList<Banner>
    }
}
