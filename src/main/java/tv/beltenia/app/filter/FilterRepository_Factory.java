/*
 * Builds a FilterRepository on each get() call from a litres API provider and a serials API
 * provider.
 */
package tv.beltenia.app.filter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.litres.api.LitresApiContract;
import tv.beltenia.app.serials.SerialsApiContract;

public final class FilterRepository_Factory implements Factory {
  public final Provider<LitresApiContract> litresApiProvider;

  public final Provider<SerialsApiContract> serialsApiProvider;

  public FilterRepository_Factory(Provider<LitresApiContract> litresApiProvider,
      Provider<SerialsApiContract> serialsApiProvider) {
    this.litresApiProvider = litresApiProvider;
    this.serialsApiProvider = serialsApiProvider;
  }

  @Override
  public final Object get() {
    // Constructor order is litres API first, then serials API; the two types differ, so a swap
    // fails to compile.
    return new FilterRepository(litresApiProvider.get(), serialsApiProvider.get());
  }
}
