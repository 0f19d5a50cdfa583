package tv.beltenia.app.tv.radio;

import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.radio.player.AudioPlayer;

/**
 * Fills the TV radio player's fields; runs at the start of the fragment's onCreate.
 */
public final class RadioPlayerFragment_MembersInjector {
  public static void injectPreferences(RadioPlayerFragment instance,
      PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectAudioPlayer(RadioPlayerFragment instance, AudioPlayer audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }
}
