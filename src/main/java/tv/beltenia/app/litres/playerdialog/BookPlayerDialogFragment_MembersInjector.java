package tv.beltenia.app.litres.playerdialog;

import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.radio.player.AudioPlayer;

public final class BookPlayerDialogFragment_MembersInjector {
  public static void injectAudioPlayer(BookPlayerDialogFragment instance, AudioPlayer audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }

  public static void injectPicasso(BookPlayerDialogFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }
}
