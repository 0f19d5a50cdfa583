package tv.beltenia.app.filter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FilterRepoProvider_Factory implements Factory<FilterRepoProvider> {
  private final Provider<LibraryFilterContract.Repo> litresFilterRepoProvider;

  private final Provider<LibraryFilterContract.Repo> serialsFilterRepoProvider;

  public FilterRepoProvider_Factory(Provider<LibraryFilterContract.Repo> litresFilterRepoProvider, Provider<LibraryFilterContract.Repo> serialsFilterRepoProvider) {
    this.litresFilterRepoProvider = litresFilterRepoProvider;
    this.serialsFilterRepoProvider = serialsFilterRepoProvider;
  }

  @Override
  public FilterRepoProvider get() {
    return newInstance(litresFilterRepoProvider.get(), serialsFilterRepoProvider.get());
  }

  public static FilterRepoProvider_Factory create(Provider<LibraryFilterContract.Repo> litresFilterRepoProvider, Provider<LibraryFilterContract.Repo> serialsFilterRepoProvider) {
    return new FilterRepoProvider_Factory(litresFilterRepoProvider, serialsFilterRepoProvider);
  }

  public static FilterRepoProvider newInstance(LibraryFilterContract.Repo litresFilterRepo, LibraryFilterContract.Repo serialsFilterRepo) {
    return new FilterRepoProvider(litresFilterRepo, serialsFilterRepo);
  }
}
