/*
 * Wraps an analytics reporter in a new NotificationsAnalytics each time get is called.
 */
package tv.beltenia.app.notifications.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.analytics.AnalyticsReporterContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NotificationsAnalytics_Factory implements Factory<NotificationsAnalytics> {
  public final Provider<AnalyticsReporterContract> reporterProvider;

  public NotificationsAnalytics_Factory(Provider<AnalyticsReporterContract> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public NotificationsAnalytics get() {
    // The reporter provider is asked on each call, so its own binding decides whether the reporter
    // is shared.
    return new NotificationsAnalytics(reporterProvider.get());
  }
}
