package tv.beltenia.app.tv.settings.fragments;

import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.channels.repos.ChannelsRepo;

public final class AdultFragment_MembersInjector {
  public static void injectChannelsRepo(AdultFragment instance, ChannelsRepo channelsRepo) {
    instance.channelsRepository = channelsRepo;
  }

  public static void injectPreferences(AdultFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }
}
