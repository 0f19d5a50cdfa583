package tv.beltenia.app.settings.theme;

import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.ThemeManager;

public final class ChooseThemeFragment_MembersInjector {
  public static void injectPreferences(ChooseThemeFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectThemeManager(ChooseThemeFragment instance, ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
