package tv.beltenia.app.satellite

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.satellite.contracts.ContractsContract
import tv.beltenia.app.satellite.repos.ContractsRepository

@Module
class SatelliteModule {

    /**
     * One repository is shared by the contracts list and the contract details, so details can
     * use the list's cached response.
     */
    @Singleton
    @Provides
    fun provideContractsRepo(api: ApiContract, authManager: AuthManagerContract): ContractsContract.Repo {
        return ContractsRepository(api, authManager)
    }
}
