/*
 * Picks one of two filter repositories by pack name. Only the LITRES preset's pack name returns
 * the litres repo, and every other name returns the serials repo.
 */
package tv.beltenia.app.filter

import tv.beltenia.app.serials.models.FilterResponse

class FilterRepoProvider(
        private val litresFilterRepo: LibraryFilterContract.Repo,
        private val serialsFilterRepo: LibraryFilterContract.Repo
) {

    fun getFilterRepo(packName: String) =
            if (packName == FilterResponse.PresetParams.LITRES.packName) {
                litresFilterRepo
            } else {
                serialsFilterRepo
            }
}
