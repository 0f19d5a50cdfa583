package tv.beltenia.app.tv.settings.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.pin.PinManager;

public final class SettingsFragment_MembersInjector {
  public static void injectAuthManager(SettingsFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectFeaturesManager(SettingsFragment instance, FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }

  public static void injectPinManager(SettingsFragment instance, PinManager pinManager) {
    instance.pinManager = pinManager;
  }
}
