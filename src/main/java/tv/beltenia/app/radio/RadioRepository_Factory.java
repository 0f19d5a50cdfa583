/*
 * Builds a RadioRepository on demand for Dagger by pulling an application coroutine scope and a
 * radio API from two providers and passing both to its constructor.
 */
package tv.beltenia.app.radio;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RadioRepository_Factory implements Factory<RadioRepository> {
  public final Provider<CoroutineScope> appScopeProvider;

  public final Provider<RadioApiContract> radioApiProvider;

  public RadioRepository_Factory(Provider<CoroutineScope> appScopeProvider,
      Provider<RadioApiContract> radioApiProvider) {
    this.appScopeProvider = appScopeProvider;
    this.radioApiProvider = radioApiProvider;
  }

  @Override
  public RadioRepository get() {
    // Each call constructs a new repository, and both providers are asked only at this point.
    return new RadioRepository(appScopeProvider.get(), radioApiProvider.get());
  }
}
