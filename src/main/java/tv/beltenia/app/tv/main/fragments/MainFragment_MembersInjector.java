package tv.beltenia.app.tv.main.fragments;

import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.pin.PinManager;

/**
 * Fills the TV main fragment's injected fields directly.
 */
public final class MainFragment_MembersInjector {
  public static void injectFeaturesManager(MainFragment instance, FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }

  public static void injectPreferences(MainFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectPinManager(MainFragment instance, PinManager pinManager) {
    instance.pinManager = pinManager;
  }
}
