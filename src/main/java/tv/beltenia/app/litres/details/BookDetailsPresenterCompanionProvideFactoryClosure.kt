/*
 * Adapts an assisted presenter factory to ViewModelProvider.Factory, so the lifecycle framework
 * builds the presenter for one fixed book id.
 */
package tv.beltenia.app.litres.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class BookDetailsPresenterCompanionProvideFactoryClosure(
    private val assistedFactory: BookDetailsContract.PresenterFactory,
    private val bookId: String,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, and the cast to T is unchecked, so a mismatched requested type
        // fails only where the result is used.
        return assistedFactory.create(bookId) as T
    }
}
