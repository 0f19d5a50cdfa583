/*
 * Four function classes each read one typed value from a Fragment's arguments, under keys defined
 * on SerialsFilterResultsFragment, for use with BundleExtractorDelegate. Each one checks the
 * stored value's type first. If a non-null value has another type, it throws ClassCastException
 * naming the key.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

/**
 * This value is required. When the arguments are null or the key is absent, value is null, and the
 * cast on the return line throws instead of returning.
 */
internal class FiltersQueryExtractor : (Fragment, KProperty<*>) -> String {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val value = thisRef.arguments?.get(SerialsFilterResultsFragment.FILTERS_QUERY_EXTRA)
        if (value != null && value !is String) {
            throw ClassCastException("Property for ${SerialsFilterResultsFragment.FILTERS_QUERY_EXTRA} has different class type")
        }
        return value as String
    }
}

/**
 * This is the only nullable extractor. An absent title or a missing arguments bundle yields null,
 * which the fragment replaces with its default title string.
 */
internal class TitleExtraExtractor : (Fragment, KProperty<*>) -> String? {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String? {
        val value = thisRef.arguments?.get(SerialsFilterResultsFragment.TITLE_EXTRA)
        if (value != null && value !is String) {
            throw ClassCastException("Property for ${SerialsFilterResultsFragment.TITLE_EXTRA} has different class type")
        }
        return value
    }
}

/**
 * Like the string extractor, both Boolean extractors fail at the cast when their key is absent;
 * create always writes both keys.
 */
internal class IsFromActorsExtractor : (Fragment, KProperty<*>) -> Boolean {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        val value = thisRef.arguments?.get(SerialsFilterResultsFragment.IS_FROM_ACTORS_EXTRA)
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property for ${SerialsFilterResultsFragment.IS_FROM_ACTORS_EXTRA} has different class type")
        }
        return value as Boolean
    }
}

internal class IsShowSubtitleExtractor : (Fragment, KProperty<*>) -> Boolean {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
        val value = thisRef.arguments?.get(SerialsFilterResultsFragment.IS_SHOW_SUBTITLE_EXTRA)
        if (value != null && value !is Boolean) {
            throw ClassCastException("Property for ${SerialsFilterResultsFragment.IS_SHOW_SUBTITLE_EXTRA} has different class type")
        }
        return value as Boolean
    }
}
