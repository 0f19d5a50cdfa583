/*
 * Supplies a fragment property's value from the SportHomeRow stored under ROW_EXTRA in its
 * arguments. A missing bundle or key throws NullPointerException, and a value of another type
 * throws ClassCastException.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

import tv.beltenia.app.sport.models.SportHomeRow

class TvSportHomeRowFragmentSpecialInlinedArgsDefaultClosure : (Fragment, KProperty<*>) -> SportHomeRow {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): SportHomeRow =
        thisRef.arguments
            ?.get("ROW_EXTRA")
            ?.let { value ->
                value as? SportHomeRow
                    ?: throw ClassCastException("Property for ROW_EXTRA has different class type")
            }
            ?: throw NullPointerException("null cannot be cast to non-null type tv.beltenia.app.sport.models.SportHomeRow")
}
