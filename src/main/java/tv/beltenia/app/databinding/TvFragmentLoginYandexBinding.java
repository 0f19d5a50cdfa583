package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public final class TvFragmentLoginYandexBinding {
  @NonNull
  public final ImageView qrImageView;

  /**
   * Only the QR image is kept; the root FrameLayout argument is dropped.
   */
  public TvFragmentLoginYandexBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView qrImageView) {
    this.qrImageView = qrImageView;
  }
}
