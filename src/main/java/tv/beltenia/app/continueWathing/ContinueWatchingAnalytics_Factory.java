/*
 * Creates ContinueWatchingAnalytics around an AnalyticsReporterContract taken from the provider
 * when get() runs, so each call yields a new analytics object. Whether the reporter is shared
 * depends on that provider's binding.
 */
package tv.beltenia.app.continueWathing;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.analytics.AnalyticsReporterContract;

public final class ContinueWatchingAnalytics_Factory implements Factory {
  public final Provider<AnalyticsReporterContract> reporterProvider;

  public ContinueWatchingAnalytics_Factory(Provider<AnalyticsReporterContract> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public final Object get() {
    return new ContinueWatchingAnalytics(reporterProvider.get());
  }
}
