package tv.beltenia.app.litres.details;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.litres.api.LitresApiContract;

public final class BookDetailsRepo_Factory implements Factory<BookDetailsRepo> {
  private final Provider<LitresApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  public BookDetailsRepo_Factory(Provider<LitresApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public BookDetailsRepo get() {
    return new BookDetailsRepo(apiProvider.get(), authManagerProvider.get());
  }

  public static BookDetailsRepo_Factory create(Provider<LitresApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    return new BookDetailsRepo_Factory(apiProvider, authManagerProvider);
  }
}
