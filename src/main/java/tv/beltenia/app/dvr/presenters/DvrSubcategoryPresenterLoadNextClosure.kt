/*
 * Loads the next page of a DVR subcategory, keeps only unexpired items and appends them to the
 * presenter's view, logging failures rather than rethrowing.
 */
package tv.beltenia.app.dvr.presenters

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class DvrSubcategoryPresenterLoadNextClosure(
    private val presenter: DvrSubcategoryPresenter,
    private val subcategoryId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val items = presenter.dvrSubcategoriesRepository.loadNext(subcategoryId)
                .filter { it.isNotExpired() }
            // Skipped when no view is attached, and the loaded items are then dropped.
            presenter.view?.appendContent(items)
        } catch (e: Exception) {
            Timber.w(e, "Unable to load next dvr category")
        }
    }
}
