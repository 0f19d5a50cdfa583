/*
 * Supplies a fragment's TYPE_EXTRA argument as an Int, throwing ClassCastException for any other
 * stored type.
 */
package tv.beltenia.app.tv.payment.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class PresaleTypeArgument : (Fragment, KProperty<*>) -> Int {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Int {
        val value = thisRef.arguments?.get("TYPE_EXTRA")
        if (value != null && value !is Int) {
            throw ClassCastException("Property for TYPE_EXTRA has different class type")
        }
        // A null value also throws here, since Int is non-null.
        return value as Int
    }
}
