/*
 * Assigns preferences straight into a VideoSettingsFragment field, so that field must stay visible
 * within this package.
 */
package tv.beltenia.app.settings.videosettings;

import tv.beltenia.app.base.PreferencesContract;

public final class VideoSettingsFragment_MembersInjector {
  public static void injectPreferences(VideoSettingsFragment instance,
      PreferencesContract preferences) {
    instance.preferences = preferences;
  }
}
