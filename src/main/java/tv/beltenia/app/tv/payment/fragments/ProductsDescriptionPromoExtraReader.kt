/*
 * Reads the optional String stored under DESCRIPTION_PROMO_EXTRA in the fragment's arguments.
 */
package tv.beltenia.app.tv.payment.fragments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

class ProductsDescriptionPromoExtraReader : (Fragment, KProperty<*>) -> String? {
    override fun invoke(fragment: Fragment, property: KProperty<*>): String? {
        val value = fragment.arguments?.get("DESCRIPTION_PROMO_EXTRA")
        // Only a present non-String value throws; a missing key or absent arguments yield null.
        if (value != null && value !is String) {
            throw ClassCastException("Property for DESCRIPTION_PROMO_EXTRA has different class type")
        }
        return value
    }
}
