/*
 * Loads satellite contracts from the API with the auth manager's token and keeps the latest
 * response in a cache.
 */
package tv.beltenia.app.satellite.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.satellite.contracts.ContractsContract
import tv.beltenia.app.satellite.models.Contract

internal class ContractsRepository(val api: ApiContract, val authManager: AuthManagerContract) :
    ContractsContract.Repo {

    override var cache: Contract.Response? = null

    override suspend fun load(): Contract.Response {
        // If the call throws, cache keeps its previous value.
        return api.satelliteContracts(authManager.getToken(false)).also { cache = it }
    }
}
