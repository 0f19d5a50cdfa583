/*
 * Shows one satellite contract, picked by number from the shared contracts repository. It uses the
 * cached list unless refresh is set or the contract is not cached, and otherwise loads the list
 * again in a coroutine. The shown contract is kept so addSubscription can pass it to the view.
 */
package tv.beltenia.app.satellite.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.satellite.contracts.ContractDetailsContract
import tv.beltenia.app.satellite.contracts.ContractsContract
import tv.beltenia.app.satellite.models.Contract

class ContractDetailsPresenter(private val contractsRepository: ContractsContract.Repo) :
    BasePresenter<ContractDetailsContract.View>(),
    ContractDetailsContract.Presenter {

    private var contract: Contract? = null

    override fun load(contractNumber: String, refresh: Boolean) {
        view?.showLoading()

        val cachedContracts = contractsRepository.cache?.contracts
        val cachedContract = cachedContracts?.firstOrNull { it.number == contractNumber }

        if (!refresh && cachedContract != null) {
            // Use cache
            contract = cachedContract
            view?.showContent(cachedContract)

        } else {
            // Load remote data
            viewModelScope.launch {
                try {
                    val response = contractsRepository.load()
                    // first throws when no contract has this number, so a missing contract ends in
                    // the catch block and the error screen.
                    val remoteContract = response.contracts.first { it.number == contractNumber }
                    contract = remoteContract
                    view?.showContent(remoteContract)
                } catch (e: Exception) {
                    view?.showError()
                    Timber.w(e, "Unable to load satellite contracts")
                }
            }
        }
    }

    override fun addSubscription() {
        // Does nothing until a load has stored a contract.
        contract?.let {
            view?.showAddSubscription(it)
        }
    }
}
