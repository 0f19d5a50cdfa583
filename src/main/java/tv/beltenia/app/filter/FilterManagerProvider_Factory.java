/*
 * Builds a FilterManagerProvider on each get() call from two FilterManagerContract providers, one
 * held for litres and one for serials.
 */
package tv.beltenia.app.filter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FilterManagerProvider_Factory implements Factory {
  public final Provider<FilterManagerContract> litresFilterManagerProvider;

  public final Provider<FilterManagerContract> serialsFilterManagerProvider;

  public FilterManagerProvider_Factory(
      Provider<FilterManagerContract> litresFilterManagerProvider,
      Provider<FilterManagerContract> serialsFilterManagerProvider) {
    this.litresFilterManagerProvider = litresFilterManagerProvider;
    this.serialsFilterManagerProvider = serialsFilterManagerProvider;
  }

  @Override
  public final Object get() {
    // Both providers have the same type, so swapping these two arguments still compiles; the
    // litres manager must stay first and the serials manager second.
    return new FilterManagerProvider(litresFilterManagerProvider.get(), serialsFilterManagerProvider.get());
  }
}
