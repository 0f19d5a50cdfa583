package tv.beltenia.app.radio.list;

import tv.beltenia.app.base.ViewModelFactory;
import tv.beltenia.app.radio.player.AudioPlayer;

/**
 * Fills the phone radio list's injected fields; runs before the fragment's super.onCreate.
 */
public final class RadioListFragment_MembersInjector {
  public static void injectViewModelFactory(RadioListFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAudioPlayer(RadioListFragment instance, AudioPlayer audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }
}
