/*
 * Reads the Content stored under CONTENT_EXTRA in a fragment's arguments, shaped as a read-only
 * property delegate getter.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

import tv.beltenia.app.player.models.Content

internal class ContentArgumentReader : (Fragment, KProperty<*>) -> Content {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Content {
        val value = thisRef.arguments?.get("CONTENT_EXTRA")
        // A value of another type fails here with a clear message; a missing value falls through,
        // and the non-null cast below throws.
        if (value != null && value !is Content) {
            throw ClassCastException("Property for CONTENT_EXTRA has different class type")
        }

        return value as Content
    }
}
