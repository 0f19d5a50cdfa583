/*
 * Creates a BookDetailsRepository from the Litres API contract and the auth manager, asking both
 * providers each time get is called.
 */
package tv.beltenia.app.litres.details;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.litres.api.LitresApiContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BookDetailsRepository_Factory implements Factory<BookDetailsRepository> {
  public final Provider<LitresApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public BookDetailsRepository_Factory(Provider<LitresApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public BookDetailsRepository get() {
    // A new repository is constructed on every call, and nothing here caches it.
    return new BookDetailsRepository(apiProvider.get(), authManagerProvider.get());
  }
}
