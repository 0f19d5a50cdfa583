package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Radio station row: logo, station name, current artist and track, plus a playing indicator.
 */
public final class ItemRadioStationBinding {
  @NonNull
  public final TextView artistTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView playingImageView;

  @NonNull
  public final TextView trackTextView;

  /**
   * Two ImageViews and three TextViews are passed by position, so mixing up same-typed arguments
   * is not caught at compile time.
   */
  public ItemRadioStationBinding(@NonNull TextView artistTextView,
      @NonNull ImageView logoImageView, @NonNull TextView nameTextView,
      @NonNull ImageView playingImageView, @NonNull TextView trackTextView) {
    this.artistTextView = artistTextView;
    this.logoImageView = logoImageView;
    this.nameTextView = nameTextView;
    this.playingImageView = playingImageView;
    this.trackTextView = trackTextView;
  }
}
