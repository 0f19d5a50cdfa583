/*
 * Getter for the row argument; a value of another type is rejected with a clear message.
 */
package tv.beltenia.app.sport.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import tv.beltenia.app.sport.models.SportHomeRow

// Reads the SportHomeRow passed to the fragment under ROW_EXTRA
internal val rowArgument: (Fragment, KProperty<*>) -> SportHomeRow = { thisRef, _ ->
    val value = thisRef.arguments?.get("ROW_EXTRA")
    if (value != null && value !is SportHomeRow) {
        throw ClassCastException("Property for ROW_EXTRA has different class type")
    }
    value as SportHomeRow
}
