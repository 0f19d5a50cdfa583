/*
 * Creates ContactSupportPresenter objects for dependency injection from an API contract and an
 * auth manager contract, each held as a provider until a presenter is requested.
 */
package tv.beltenia.app.settings.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class ContactSupportPresenter_Factory implements Factory<ContactSupportPresenter> {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public ContactSupportPresenter_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public ContactSupportPresenter get() {
    // The API provider is resolved before the auth provider, and each call returns a new
    // presenter.
    return new ContactSupportPresenter(apiProvider.get(), authManagerProvider.get());
  }

  public static ContactSupportPresenter_Factory create(Provider<ApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    return new ContactSupportPresenter_Factory(apiProvider, authManagerProvider);
  }
}
