/*
 * Fetches one programme group per category at the same time, each as a child coroutine of the
 * receiver scope, and returns the groups.
 */
package tv.beltenia.app.tv.player.presenters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import tv.beltenia.app.channels.models.Category

internal suspend fun CoroutineScope.loadPlayerProgrammeGroups(
	categories: List<Category>,
	requests: Semaphore,
	presenter: PlayerProgrammePresenter
): List<PlayerProgrammeGroup> {
	// awaitAll keeps the order of the categories list, an empty list gives an empty result, and a
	// failing fetch makes awaitAll rethrow.
	return categories.map { category ->
		async {
			fetchCategoryGroup(requests, category, presenter)
		}
	}.awaitAll()
}
