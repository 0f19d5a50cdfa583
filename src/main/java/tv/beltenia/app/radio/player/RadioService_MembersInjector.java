package tv.beltenia.app.radio.player;

/**
 * Fills the radio service's player at the start of its onCreate.
 */
public final class RadioService_MembersInjector {
  public static void injectAudioPlayer(RadioService instance, AudioPlayer audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }
}
