/*
 * Reads the product list under PRODUCTS_EXTRA from the fragment's arguments.
 */
package tv.beltenia.app.tv.payment.fragments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

import tv.beltenia.app.payment.models.Product

class ProductsExtraReader : (Fragment, KProperty<*>) -> List<Product> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(fragment: Fragment, property: KProperty<*>): List<Product> {
        val value = fragment.arguments?.get("PRODUCTS_EXTRA")
        // Only List is checked, not its elements, so an element of the wrong type fails later when
        // it is read; a missing value fails the cast below.
        if (value != null && value !is List<*>) {
            throw ClassCastException("Property for PRODUCTS_EXTRA has different class type")
        }
        return value as List<Product>
    }
}
