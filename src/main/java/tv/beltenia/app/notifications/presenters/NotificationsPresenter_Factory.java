/*
 * Builds a NotificationsPresenter from the notifications repository and an analytics object typed
 * by its contract interface, resolving both on every get.
 */
package tv.beltenia.app.notifications.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.notifications.analytics.NotificationsAnalyticsContract;
import tv.beltenia.app.notifications.repos.NotificationsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NotificationsPresenter_Factory implements Factory<NotificationsPresenter> {
  public final Provider<NotificationsRepository> notificationsRepositoryProvider;

  // Typed by NotificationsAnalyticsContract rather than a concrete class, so whichever binding
  // satisfies that interface is what the presenter gets.
  public final Provider<NotificationsAnalyticsContract> analyticsProvider;

  public NotificationsPresenter_Factory(
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationsAnalyticsContract> analyticsProvider) {
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NotificationsPresenter get() {
    // Returns a new presenter each time; the repository is fetched before the analytics object.
    return new NotificationsPresenter(notificationsRepositoryProvider.get(), analyticsProvider.get());
  }
}
