/*
 * Loads the satellite contract list from the repository in a coroutine and passes the whole
 * response to the view, or shows an error screen on any exception.
 */
package tv.beltenia.app.satellite.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.satellite.contracts.ContractsContract

class ContractsPresenter(private val contractsRepository: ContractsContract.Repo) :
    BasePresenter<ContractsContract.View>(),
    ContractsContract.Presenter {

    override fun load(refresh: Boolean) {
        view?.showLoading()

        // Load remote data
        viewModelScope.launch {
            try {
                val response = contractsRepository.load()
                // Unlike the details screen, this one never reads the repository cache before
                // loading.
                view?.showContent(response)
            } catch (e: Exception) {
                view?.showError()
                Timber.w(e, "Unable to load satellite contracts")
            }
        }
    }
}
