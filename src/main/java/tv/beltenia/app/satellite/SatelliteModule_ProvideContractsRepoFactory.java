package tv.beltenia.app.satellite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.satellite.contracts.ContractsContract;

/**
 * Each get calls the module again; the component wraps this factory in DoubleCheck to share one
 * repository.
 */
public final class SatelliteModule_ProvideContractsRepoFactory implements Factory<ContractsContract.Repo> {
  private final SatelliteModule module;

  private final Provider<ApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  public SatelliteModule_ProvideContractsRepoFactory(SatelliteModule module,
      Provider<ApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public ContractsContract.Repo get() {
    return provideContractsRepo(module, apiProvider.get(), authManagerProvider.get());
  }

  public static SatelliteModule_ProvideContractsRepoFactory create(SatelliteModule module,
      Provider<ApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    return new SatelliteModule_ProvideContractsRepoFactory(module, apiProvider, authManagerProvider);
  }

  public static ContractsContract.Repo provideContractsRepo(SatelliteModule instance,
      ApiContract api, AuthManagerContract authManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideContractsRepo(api, authManager));
  }
}
