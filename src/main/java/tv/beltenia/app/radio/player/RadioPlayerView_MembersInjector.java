package tv.beltenia.app.radio.player;

/**
 * Fills the mini player's player when the view is built.
 */
public final class RadioPlayerView_MembersInjector {
  public static void injectAudioPlayer(RadioPlayerView instance, AudioPlayer audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }
}
