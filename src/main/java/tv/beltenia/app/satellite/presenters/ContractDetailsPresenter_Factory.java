package tv.beltenia.app.satellite.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.satellite.contracts.ContractsContract;

/**
 * Each get() builds a new presenter around the shared contracts repository.
 */
public final class ContractDetailsPresenter_Factory implements Factory<ContractDetailsPresenter> {
  private final Provider<ContractsContract.Repo> contractsRepositoryProvider;

  public ContractDetailsPresenter_Factory(Provider<ContractsContract.Repo> contractsRepositoryProvider) {
    this.contractsRepositoryProvider = contractsRepositoryProvider;
  }

  @Override
  public ContractDetailsPresenter get() {
    return new ContractDetailsPresenter(contractsRepositoryProvider.get());
  }

  public static ContractDetailsPresenter_Factory create(Provider<ContractsContract.Repo> contractsRepositoryProvider) {
    return new ContractDetailsPresenter_Factory(contractsRepositoryProvider);
  }
}
