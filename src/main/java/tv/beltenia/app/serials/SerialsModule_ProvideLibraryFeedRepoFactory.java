/*
 * Builds a library feed repository by handing the module four dependencies: the serials API, the
 * home API, the Litres API and the auth manager. create only stores the module and the providers.
 * Each get call reads every provider at that moment and passes the values to the static
 * provideLibraryFeedRepo, which calls the module method and rejects a null result.
 */
package tv.beltenia.app.serials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.home.HomeApiContract;
import tv.beltenia.app.litres.api.LitresApiContract;
import tv.beltenia.app.serials.contracts.LibraryFeedContract;

public final class SerialsModule_ProvideLibraryFeedRepoFactory implements Factory<LibraryFeedContract.Repo> {
  private final SerialsModule module;

  private final Provider<SerialsApiContract> serialsApiProvider;

  private final Provider<HomeApiContract> homeApiProvider;

  private final Provider<LitresApiContract> litresApiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private SerialsModule_ProvideLibraryFeedRepoFactory(SerialsModule module,
      Provider<SerialsApiContract> serialsApiProvider, Provider<HomeApiContract> homeApiProvider,
      Provider<LitresApiContract> litresApiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.module = module;
    this.serialsApiProvider = serialsApiProvider;
    this.homeApiProvider = homeApiProvider;
    this.litresApiProvider = litresApiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public LibraryFeedContract.Repo get() {
    // All four providers are read again on each call, in argument order, and this factory caches
    // nothing, so any reuse of the repository depends on how the providers and the component are
    // scoped.
    return provideLibraryFeedRepo(module, serialsApiProvider.get(), homeApiProvider.get(), litresApiProvider.get(), authManagerProvider.get());
  }

  public static SerialsModule_ProvideLibraryFeedRepoFactory create(SerialsModule module,
      Provider<SerialsApiContract> serialsApiProvider, Provider<HomeApiContract> homeApiProvider,
      Provider<LitresApiContract> litresApiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    return new SerialsModule_ProvideLibraryFeedRepoFactory(module, serialsApiProvider, homeApiProvider, litresApiProvider, authManagerProvider);
  }

  public static LibraryFeedContract.Repo provideLibraryFeedRepo(SerialsModule instance,
      SerialsApiContract serialsApi, HomeApiContract homeApi, LitresApiContract litresApi,
      AuthManagerContract authManager) {
    // checkNotNullFromProvides throws if the module method returns null, so a null repository
    // never enters the graph. Code that already holds the four values can call this static method
    // without building a factory.
    return Preconditions.checkNotNullFromProvides(instance.provideLibraryFeedRepo(serialsApi, homeApi, litresApi, authManager));
  }
}
