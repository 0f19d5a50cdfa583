/*
 * Loads a serial's details through the repository on the presenter's viewModelScope and passes its
 * seasons to the view, along with the index of the season whose id matches selectedSeasonId. A
 * failure shows an error on the view and is logged.
 */
package tv.beltenia.app.serials.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.serials.contracts.SerialSeasonsDetailsContract
import tv.beltenia.app.serials.models.Season
import tv.beltenia.app.serials.contracts.SerialDetailsContract

class SerialSeasonsDetailsPresenter(
        private val serialsDetailsRepository: SerialDetailsContract.Repo
) : BasePresenter<SerialSeasonsDetailsContract.View>(), SerialSeasonsDetailsContract.Presenter {

    /**
     * Read only after a load finishes, not when it starts; null selects index 0.
     */
    var selectedSeasonId: String? = null

    /**
     * Replaced only when a load succeeds, so a failed load keeps the previous list.
     */
    private var seasons: List<Season> = emptyList()

    override fun loadSeasons(serialId: String) {
        view?.showLoading()
        viewModelScope.launch {
            try {
                val serialDetails = serialsDetailsRepository.load(serialId, false)
                // Copied once so the whole result block uses a single value, even if the field
                // changes meanwhile.
                val selectedSeason = selectedSeasonId
                seasons = serialDetails.seasons

                view?.run {
                    // Falls back to the first season when nothing was selected
                    val selectedSeasonIndex = selectedSeason?.let { selectedId ->
                        seasons.indexOfFirst { it.id == selectedId }
                    } ?: 0
                    showSeasons(selectedSeasonIndex, serialDetails.seasons)
                }
            } catch (ex: Exception) {
                view?.showError()
                Timber.w(ex, "Unable to load serial details")
            }
        }
    }

}
