/*
 * Packs three factories into one function object: classId selects the branch and target is cast to
 * that branch's type, so a mismatched pair throws ClassCastException.
 */
package com.misavel.prevention

import com.russhwolf.settings.Settings
import tv.beltenia.app.search.adapters.SuggestionsAdapter
import tv.beltenia.app.search.views.SearchBarView
import tv.beltenia.app.search.views.SearchBarViewExternalSyntheticLambda6

/** Several small factories sharing one class, selected by [classId]. */
class R4ExternalSyntheticLambda10(
    val classId: Int,
    val target: Any,
) : () -> Any {

    override fun invoke(): Any =
        when (classId) {
            0 -> {
                val settings: Settings = (target as DependencyContainer).getSettings()
                SettingsDeviceTagStore(settings)
            }
            1 -> {
                // Accepts any Number and widens it with toLong(), so an Int 5 becomes 5L.
                val loggerId = ((target as R4ExternalSyntheticLambda25).invoke() as Number).toLong()
                loggerId
            }
            else -> {
                // Any classId other than 0 or 1, such as 2 or -1, lands here.
                val searchBarView = target as SearchBarView
                SuggestionsAdapter(SearchBarViewExternalSyntheticLambda6(searchBarView))
            }
        }
}
