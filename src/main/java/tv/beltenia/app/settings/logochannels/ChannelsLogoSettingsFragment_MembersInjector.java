package tv.beltenia.app.settings.logochannels;

import tv.beltenia.app.base.PreferencesContract;

public final class ChannelsLogoSettingsFragment_MembersInjector {
  public static void injectPreferences(ChannelsLogoSettingsFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }
}
