/*
 * Supplies TelecastDetailsRepo objects through the dagger Factory interface, built from an API
 * provider and an auth manager provider. It has the same shape as ChannelRepo_Factory and differs
 * only in the repo type it constructs.
 */
package tv.beltenia.app.channels.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class TelecastDetailsRepo_Factory implements Factory<TelecastDetailsRepo> {
  private final Provider<ApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private TelecastDetailsRepo_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  /**
   * Each call reads both providers and constructs a fresh repo rather than reusing an earlier one.
   */
  @Override
  public TelecastDetailsRepo get() {
    return newInstance(apiProvider.get(), authManagerProvider.get());
  }

  /**
   * This is the only way to obtain a factory instance, since the constructor is private.
   */
  public static TelecastDetailsRepo_Factory create(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    return new TelecastDetailsRepo_Factory(apiProvider, authManagerProvider);
  }

  public static TelecastDetailsRepo newInstance(ApiContract api, AuthManagerContract authManager) {
    return new TelecastDetailsRepo(api, authManager);
  }
}
