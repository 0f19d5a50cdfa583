/*
 * Dagger factory for IviPlayerPresenter. It holds providers for the API, auth manager, IVI session
 * provider and serial-details repo. On each get it resolves all four and constructs a presenter
 * through newInstance. Nothing is cached here, so every get yields a separate presenter.
 */
package tv.beltenia.app.tv.player.ivi;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.serials.contracts.SerialDetailsContract;

public final class IviPlayerPresenter_Factory implements Factory<IviPlayerPresenter> {
  private final Provider<ApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private final Provider<IviSessionProvider> sessionProvider;

  private final Provider<SerialDetailsContract.Repo> repoProvider;

  public IviPlayerPresenter_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<IviSessionProvider> sessionProvider,
      Provider<SerialDetailsContract.Repo> repoProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.sessionProvider = sessionProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public IviPlayerPresenter get() {
    // Providers are resolved left to right: the API first, then the auth manager, session provider
    // and repo, matching the constructor's parameter order.
    return newInstance(apiProvider.get(), authManagerProvider.get(), sessionProvider.get(), repoProvider.get());
  }

  public static IviPlayerPresenter_Factory create(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<IviSessionProvider> sessionProvider,
      Provider<SerialDetailsContract.Repo> repoProvider) {
    return new IviPlayerPresenter_Factory(apiProvider, authManagerProvider, sessionProvider, repoProvider);
  }

  /**
   * Builds a presenter from already-resolved dependencies, bypassing the providers; get uses it,
   * and it can be called directly.
   */
  public static IviPlayerPresenter newInstance(ApiContract api, AuthManagerContract authManager,
      IviSessionProvider sessionProvider, SerialDetailsContract.Repo repo) {
    return new IviPlayerPresenter(api, authManager, sessionProvider, repo);
  }
}
