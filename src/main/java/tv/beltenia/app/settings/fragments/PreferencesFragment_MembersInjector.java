package tv.beltenia.app.settings.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.ThemeManager;
import tv.beltenia.app.channels.repos.ChannelsRepo;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.home.categories.HomeMenuRepo;
import tv.beltenia.app.notifications.repos.NotificationsRepository;
import tv.beltenia.app.payment.contracts.PaymentContextHolderContract;

public final class PreferencesFragment_MembersInjector {
  public static void injectPreferences(PreferencesFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectAuthManager(PreferencesFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectFeaturesManager(PreferencesFragment instance, FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }

  public static void injectThemeManager(PreferencesFragment instance, ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectPaymentContextHolder(PreferencesFragment instance, PaymentContextHolderContract paymentContextHolder) {
    instance.paymentContextHolder = paymentContextHolder;
  }

  public static void injectChannelsRepo(PreferencesFragment instance, ChannelsRepo channelsRepository) {
    instance.channelsRepository = channelsRepository;
  }

  public static void injectHomeMenuRepo(PreferencesFragment instance, HomeMenuRepo homeMenuRepository) {
    instance.homeMenuRepository = homeMenuRepository;
  }

  public static void injectNotificationsRepository(PreferencesFragment instance, NotificationsRepository notificationsRepository) {
    instance.notificationsRepository = notificationsRepository;
  }
}
