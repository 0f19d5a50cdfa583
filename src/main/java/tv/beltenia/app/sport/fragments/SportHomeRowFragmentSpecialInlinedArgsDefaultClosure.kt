/*
 * Resolves a fragment's row from its arguments on every call, without caching.
 */
package tv.beltenia.app.sport.fragments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

import tv.beltenia.app.sport.models.SportHomeRow

/**
 * Reads the "ROW_EXTRA" argument of the fragment as a [SportHomeRow].
 */
class SportHomeRowFragmentSpecialInlinedArgsDefaultClosure : (Fragment, KProperty<*>) -> SportHomeRow {

    override fun invoke(thisRef: Fragment, property: KProperty<*>): SportHomeRow {
        val value = thisRef.arguments?.get("ROW_EXTRA")
        // A value of another type fails here, with a message naming the key.
        if (value != null && value !is SportHomeRow) {
            throw ClassCastException("Property for ROW_EXTRA has different class type")
        }
        // A missing argument passes the check above and fails in this cast instead.
        return value as SportHomeRow
    }
}
