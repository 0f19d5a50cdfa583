package tv.beltenia.app.notifications.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.notifications.analytics.NotificationsAnalyticsContract;

/**
 * Fills the injected fields of the phone notifications list; runs before its super.onCreate.
 */
public final class NotificationsFragment_MembersInjector {
  public static void injectAuthManager(NotificationsFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectAnalytics(NotificationsFragment instance, NotificationsAnalyticsContract analytics) {
    instance.analytics = analytics;
  }
}
