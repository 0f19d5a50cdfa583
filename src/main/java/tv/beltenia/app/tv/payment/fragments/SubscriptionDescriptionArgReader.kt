/*
 * Supplies a property reader that takes the subscription description from a fragment's arguments.
 * It throws ClassCastException when the stored value has another type, and a missing value fails
 * at the final non-null cast.
 */
package tv.beltenia.app.tv.payment.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import tv.beltenia.app.tv.payment.models.SubscriptionDescription

internal val SubscriptionDescriptionArgReader
    get() = { fragment: Fragment, _: KProperty<*> ->
        val value = fragment.arguments?.get("SUBSCRIPTION_DESCRIPTION_EXTRA")
        if (value != null && value !is SubscriptionDescription) {
            throw ClassCastException("Property for SUBSCRIPTION_DESCRIPTION_EXTRA has different class type")
        }
        value as SubscriptionDescription
    }
