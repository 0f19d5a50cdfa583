package tv.beltenia.app.settings.mainsettings;

import tv.beltenia.app.base.PreferencesContract;

public final class MainSettingsFragment_MembersInjector {
  public static void injectPreferences(MainSettingsFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }
}
