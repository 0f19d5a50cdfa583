package tv.beltenia.app.settings.broadcastsettings;

import tv.beltenia.app.base.PreferencesContract;

public final class BroadcastSettingsFragment_MembersInjector {
  public static void injectPreferences(BroadcastSettingsFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }
}
