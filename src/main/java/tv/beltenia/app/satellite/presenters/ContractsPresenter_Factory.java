package tv.beltenia.app.satellite.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.satellite.contracts.ContractsContract;

/**
 * Each get() builds a new presenter around the shared contracts repository.
 */
public final class ContractsPresenter_Factory implements Factory<ContractsPresenter> {
  private final Provider<ContractsContract.Repo> contractsRepositoryProvider;

  public ContractsPresenter_Factory(Provider<ContractsContract.Repo> contractsRepositoryProvider) {
    this.contractsRepositoryProvider = contractsRepositoryProvider;
  }

  @Override
  public ContractsPresenter get() {
    return new ContractsPresenter(contractsRepositoryProvider.get());
  }

  public static ContractsPresenter_Factory create(Provider<ContractsContract.Repo> contractsRepositoryProvider) {
    return new ContractsPresenter_Factory(contractsRepositoryProvider);
  }
}
