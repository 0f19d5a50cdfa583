package tv.beltenia.app.tv.notifications.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.notifications.analytics.NotificationsAnalyticsContract;

/**
 * Fills the injected fields of the TV notifications list; runs before its super.onCreate.
 */
public final class TvNotificationsFragment_MembersInjector {
  public static void injectAuthManager(TvNotificationsFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectAnalytics(TvNotificationsFragment instance, NotificationsAnalyticsContract analytics) {
    instance.analytics = analytics;
  }
}
