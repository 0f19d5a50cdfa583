/*
 * Reads the Offer stored under "OFFER_EXTRA" in a fragment's arguments, as a function of fragment
 * and property.
 */
package tv.beltenia.app.tv.payment.fragments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

import tv.beltenia.app.payment.models.Offer

class OfferArgumentReader : (Fragment, KProperty<*>) -> Offer {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): Offer {
        val extra = thisRef.arguments?.get(KEY)

        // A value of another type fails with a ClassCastException that names the key.
        if (extra != null && extra !is Offer) {
            throw ClassCastException("Property for $KEY has different class type")
        }

        // A missing key or null arguments leaves extra null, and this cast to non-null Offer then
        // throws.
        return extra as Offer
    }

    companion object {
        private const val KEY = "OFFER_EXTRA"
    }
}
