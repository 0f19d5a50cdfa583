/*
 * Property delegate that reads the SportHomeRow stored under "ROW_EXTRA" in a fragment's arguments
 * and throws ClassCastException when the stored value is another type.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import tv.beltenia.app.sport.models.SportHomeRow

internal class RowExtraArgumentReader : kotlin.properties.ReadOnlyProperty<Fragment, SportHomeRow> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): SportHomeRow {
        val value = thisRef.arguments?.get("ROW_EXTRA")
        if (value != null && value !is SportHomeRow) {
            throw ClassCastException("Property for ROW_EXTRA has different class type")
        }
        // A missing argument also makes this cast throw, since null cannot become a non-null
        // SportHomeRow.
        return value as SportHomeRow
    }
}
