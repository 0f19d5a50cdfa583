/*
 * Loads serial details and shows the episodes of one season in a pager view. A load failure, an
 * unknown season id or a season with no episodes each lead to showError.
 */
package tv.beltenia.app.serials.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.serials.contracts.SerialSeasonEpisodesPagerContract
import tv.beltenia.app.serials.contracts.SerialDetailsContract

class SerialSeasonEpisodesPagerPresenter(
    private val serialsDetailsRepository: SerialDetailsContract.Repo
) : BasePresenter<SerialSeasonEpisodesPagerContract.View>(), SerialSeasonEpisodesPagerContract.Presenter {
    override fun loadEpisodes(serialId: String, seasonId: String) {
        view?.showLoading()
        viewModelScope.launch {
            try {
                val result = serialsDetailsRepository.load(serialId, false)
                // For example, a seasonId of "s3" when only "s1" and "s2" exist gives null, which
                // orEmpty turns into an empty list.
                val episodes = result.seasons.find { it.id == seasonId }
                    ?.episodes
                    .orEmpty()
                if (episodes.isNotEmpty()) {
                    view?.showEpisodes(result, episodes)
                } else {
                    view?.showError()
                }
            } catch (e: Exception) {
                view?.showError()
                Timber.w(e, "Unable to load serial details")
            }
        }
    }
}
