package tv.beltenia.app.litres;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.litres.api.LitresApiContract;

public final class LitresFilterRepo_Factory implements Factory<LitresFilterRepo> {
  private final Provider<LitresApiContract> litresApiProvider;

  public LitresFilterRepo_Factory(Provider<LitresApiContract> litresApiProvider) {
    this.litresApiProvider = litresApiProvider;
  }

  @Override
  public LitresFilterRepo get() {
    return new LitresFilterRepo(litresApiProvider.get());
  }

  public static LitresFilterRepo_Factory create(Provider<LitresApiContract> litresApiProvider) {
    return new LitresFilterRepo_Factory(litresApiProvider);
  }
}
