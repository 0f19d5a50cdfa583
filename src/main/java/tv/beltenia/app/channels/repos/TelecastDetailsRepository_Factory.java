/*
 * Creates a TelecastDetailsRepository from the API and auth manager providers each time get()
 * runs. No state besides the two providers is kept between calls.
 */
package tv.beltenia.app.channels.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class TelecastDetailsRepository_Factory implements Factory {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public TelecastDetailsRepository_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public final Object get() {
    return new TelecastDetailsRepository(apiProvider.get(), authManagerProvider.get());
  }
}
