package tv.beltenia.app.radio.list;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.radio.RadioRepository;
import tv.beltenia.app.radio.player.AudioPlayer;

/**
 * The repository provider may be bound to a RadioRepository subtype such as RadioRepo.
 */
public final class RadioListPresenter_Factory implements Factory<RadioListPresenter> {
  private final Provider<? extends RadioRepository> radioRepositoryProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  public RadioListPresenter_Factory(Provider<? extends RadioRepository> radioRepositoryProvider, Provider<AudioPlayer> audioPlayerProvider) {
    this.radioRepositoryProvider = radioRepositoryProvider;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public RadioListPresenter get() {
    return newInstance(radioRepositoryProvider.get(), audioPlayerProvider.get());
  }

  public static RadioListPresenter_Factory create(Provider<? extends RadioRepository> radioRepositoryProvider, Provider<AudioPlayer> audioPlayerProvider) {
    return new RadioListPresenter_Factory(radioRepositoryProvider, audioPlayerProvider);
  }

  public static RadioListPresenter newInstance(RadioRepository radioRepository, AudioPlayer audioPlayer) {
    return new RadioListPresenter(radioRepository, audioPlayer);
  }
}
