package tv.beltenia.app.serials.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.serials.SerialsApiContract;

public final class SerialsFilterRepo_Factory implements Factory<SerialsFilterRepo> {
  private final Provider<SerialsApiContract> serialsApiProvider;

  public SerialsFilterRepo_Factory(Provider<SerialsApiContract> serialsApiProvider) {
    this.serialsApiProvider = serialsApiProvider;
  }

  @Override
  public SerialsFilterRepo get() {
    return newInstance(serialsApiProvider.get());
  }

  public static SerialsFilterRepo_Factory create(Provider<SerialsApiContract> serialsApiProvider) {
    return new SerialsFilterRepo_Factory(serialsApiProvider);
  }

  public static SerialsFilterRepo newInstance(SerialsApiContract serialsApi) {
    return new SerialsFilterRepo(serialsApi);
  }
}
