/*
 * Runs the presenter's home feed repository load as a suspend function, reporting the outcome as a
 * Result instead of throwing.
 */
package tv.beltenia.app.home

import kotlinx.coroutines.CoroutineScope

class LoadHomeFeedResult(
    private val presenter: HomeFeedPresenter,
    private val refresh: Boolean,
) : suspend (CoroutineScope) -> Result<HomeFeed> {

    override suspend fun invoke(scope: CoroutineScope): Result<HomeFeed> =
        try {
            // Any Exception becomes Result.failure carrying it.
            Result.success(presenter.homeFeedRepository.load(refresh))
        } catch (e: Exception) {
            Result.failure(e)
        }
}
