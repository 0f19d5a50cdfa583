package tv.beltenia.app.tv.settings.fragments;

import tv.beltenia.app.base.PreferencesContract;

public final class PreferencesFragment_MembersInjector {
  public static void injectPreferences(PreferencesFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }
}
