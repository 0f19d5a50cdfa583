/*
 * Creates a RustoreInAppUpdateManager from a Context, the preferences contract and an analytics
 * reporter. It takes the same two inputs as InAppUpdateManager_Factory plus the reporter, and
 * resolves all three on every get.
 */
package tv.beltenia.app.main.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.analytics.AnalyticsReporterContract;
import tv.beltenia.app.base.PreferencesContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class RustoreInAppUpdateManager_Factory implements Factory<RustoreInAppUpdateManager> {
  public final Provider<Context> contextProvider;

  public final Provider<PreferencesContract> preferencesProvider;

  // This reporter is the one dependency InAppUpdateManager_Factory does not pass to its manager.
  public final Provider<AnalyticsReporterContract> analyticsReporterProvider;

  public RustoreInAppUpdateManager_Factory(Provider<Context> contextProvider,
      Provider<PreferencesContract> preferencesProvider,
      Provider<AnalyticsReporterContract> analyticsReporterProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsReporterProvider = analyticsReporterProvider;
  }

  @Override
  public RustoreInAppUpdateManager get() {
    // Constructs a new manager per call, with the arguments in context, preferences, reporter
    // order.
    return new RustoreInAppUpdateManager(contextProvider.get(), preferencesProvider.get(), analyticsReporterProvider.get());
  }
}
