package tv.beltenia.app.serials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.google.gson.Gson;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.filter.FilterManagerContract;
import tv.beltenia.app.filter.FilterRepository;
import tv.beltenia.app.serials.contracts.SerialsFilterResultsContract;

public final class SerialsModule_ProvideSerialsFilterResultsPresenterFactory implements Factory<SerialsFilterResultsContract.Presenter> {
  private final SerialsModule module;

  private final Provider<SerialsApiContract> apiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private final Provider<FilterManagerContract> filterManagerProvider;

  private final Provider<FilterRepository> filtersRepoProvider;

  public SerialsModule_ProvideSerialsFilterResultsPresenterFactory(SerialsModule module, Provider<SerialsApiContract> apiProvider, Provider<Gson> gsonProvider, Provider<AuthManagerContract> authManagerProvider, Provider<FilterManagerContract> filterManagerProvider, Provider<FilterRepository> filtersRepoProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.authManagerProvider = authManagerProvider;
    this.filterManagerProvider = filterManagerProvider;
    this.filtersRepoProvider = filtersRepoProvider;
  }

  @Override
  public SerialsFilterResultsContract.Presenter get() {
    return provideSerialsFilterResultsPresenter(module, apiProvider.get(), gsonProvider.get(), authManagerProvider.get(), filterManagerProvider.get(), filtersRepoProvider.get());
  }

  public static SerialsModule_ProvideSerialsFilterResultsPresenterFactory create(SerialsModule module, Provider<SerialsApiContract> apiProvider, Provider<Gson> gsonProvider, Provider<AuthManagerContract> authManagerProvider, Provider<FilterManagerContract> filterManagerProvider, Provider<FilterRepository> filtersRepoProvider) {
    return new SerialsModule_ProvideSerialsFilterResultsPresenterFactory(module, apiProvider, gsonProvider, authManagerProvider, filterManagerProvider, filtersRepoProvider);
  }

  public static SerialsFilterResultsContract.Presenter provideSerialsFilterResultsPresenter(SerialsModule instance, SerialsApiContract api, Gson gson, AuthManagerContract authManager, FilterManagerContract filterManager, FilterRepository filtersRepo) {
    return Preconditions.checkNotNullFromProvides(instance.provideSerialsFilterResultsPresenter(api, gson, authManager, filterManager, filtersRepo));
  }
}
