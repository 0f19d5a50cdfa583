/*
 * Creates an InAppUpdateManager from an Android Context and the preferences contract, asking both
 * providers anew each time get is called.
 */
package tv.beltenia.app.main.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.base.PreferencesContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class InAppUpdateManager_Factory implements Factory<InAppUpdateManager> {
  public final Provider<Context> contextProvider;

  public final Provider<PreferencesContract> preferencesProvider;

  public InAppUpdateManager_Factory(Provider<Context> contextProvider,
      Provider<PreferencesContract> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public InAppUpdateManager get() {
    // A fresh manager is built per call, with no caching in this factory.
    return new InAppUpdateManager(contextProvider.get(), preferencesProvider.get());
  }
}
