package tv.beltenia.app.radio.details;

import tv.beltenia.app.radio.player.AudioPlayer;

/**
 * Fills the radio player sheet's player before its super.onCreate.
 */
public final class RadioPlayerDialogFragment_MembersInjector {
  public static void injectAudioPlayer(RadioPlayerDialogFragment instance,
      AudioPlayer audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }
}
