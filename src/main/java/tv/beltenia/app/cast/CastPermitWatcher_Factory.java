package tv.beltenia.app.cast;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CastPermitWatcher_Factory implements Factory<CastPermitWatcher> {
  public final Provider<CoroutineScope> appScopeProvider;

  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<CastHelper> castHelperProvider;

  public final Provider<CastMediaHolder> castMediaHolderProvider;

  public CastPermitWatcher_Factory(Provider<CoroutineScope> appScopeProvider,
      Provider<ApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider,
      Provider<CastHelper> castHelperProvider, Provider<CastMediaHolder> castMediaHolderProvider) {
    this.appScopeProvider = appScopeProvider;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.castHelperProvider = castHelperProvider;
    this.castMediaHolderProvider = castMediaHolderProvider;
  }

  @Override
  public final CastPermitWatcher get() {
    return new CastPermitWatcher(appScopeProvider.get(), apiProvider.get(), authManagerProvider.get(), castHelperProvider.get(), castMediaHolderProvider.get());
  }

  public static CastPermitWatcher_Factory create(Provider<CoroutineScope> appScopeProvider,
      Provider<ApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider,
      Provider<CastHelper> castHelperProvider, Provider<CastMediaHolder> castMediaHolderProvider) {
    return new CastPermitWatcher_Factory(appScopeProvider, apiProvider, authManagerProvider, castHelperProvider, castMediaHolderProvider);
  }
}
