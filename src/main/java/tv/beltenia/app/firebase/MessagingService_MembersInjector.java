package tv.beltenia.app.firebase;

import kotlinx.coroutines.CoroutineScope;
import tv.beltenia.app.analytics.AppsFlyerContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.notifications.repos.NotificationsRepository;

/**
 * Fills the messaging service's injected fields directly after the system has created it.
 */
public final class MessagingService_MembersInjector {
  public static void injectNotificationsRepository(MessagingService instance,
      NotificationsRepository notificationsRepository) {
    instance.notificationsRepository = notificationsRepository;
  }

  public static void injectAuthManager(MessagingService instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectAppsFlyer(MessagingService instance, AppsFlyerContract appsFlyer) {
    instance.appsFlyer = appsFlyer;
  }

  public static void injectPreferences(MessagingService instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectAppScope(MessagingService instance, CoroutineScope appScope) {
    instance.appScope = appScope;
  }
}
