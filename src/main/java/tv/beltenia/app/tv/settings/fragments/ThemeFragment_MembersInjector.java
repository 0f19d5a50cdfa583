package tv.beltenia.app.tv.settings.fragments;

import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.ThemeManager;

public final class ThemeFragment_MembersInjector {
  public static void injectPreferences(ThemeFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectThemeManager(ThemeFragment instance, ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
