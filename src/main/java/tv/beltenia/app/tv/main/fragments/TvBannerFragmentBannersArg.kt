/*
 * Reads the banner list from a fragment's arguments bundle when the delegated property is read,
 * checking only that the stored value is an ArrayList before casting it.
 */
package tv.beltenia.app.tv.main.fragments

import androidx.fragment.app.Fragment
import tv.beltenia.app.features.models.Banner
import kotlin.reflect.KProperty

// Reads the banner list passed in the fragment arguments under BANNERS_EXTRA
class TvBannerFragmentBannersArg : Function2<Fragment, KProperty<*>, ArrayList<Banner>> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): ArrayList<Banner> {
        val value = thisRef.arguments?.get("BANNERS_EXTRA")
        // A null or missing value passes this check and then fails at the non-null cast below.
        if (value != null && value !is ArrayList<*>) {
            throw ClassCastException("Property for BANNERS_EXTRA has different class type")
        }
        @Suppress("UNCHECKED_CAST")
        return value as ArrayList<Banner>
    }
}
