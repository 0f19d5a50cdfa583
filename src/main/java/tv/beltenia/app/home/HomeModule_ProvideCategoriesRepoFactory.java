package tv.beltenia.app.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.home.categories.HomeMenuRepo;

public final class HomeModule_ProvideCategoriesRepoFactory implements Factory<HomeMenuRepo> {
  private final HomeModule module;

  private final Provider<HomeApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  public HomeModule_ProvideCategoriesRepoFactory(HomeModule module, Provider<HomeApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HomeMenuRepo get() {
    return provideCategoriesRepo(module, apiProvider.get(), authManagerProvider.get(), preferencesProvider.get());
  }

  public static HomeModule_ProvideCategoriesRepoFactory create(HomeModule module, Provider<HomeApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<Preferences> preferencesProvider) {
    return new HomeModule_ProvideCategoriesRepoFactory(module, apiProvider, authManagerProvider, preferencesProvider);
  }

  public static HomeMenuRepo provideCategoriesRepo(HomeModule instance, HomeApiContract api, AuthManagerContract authManager, Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideCategoriesRepo(api, authManager, preferences));
  }
}
