package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Episode row on the serial detail screen: number, title, subtitle, duration, details, access
 * label, watch progress and thumbnail.
 */
public final class ItemSerialDetailEpisodeBinding {
  @NonNull
  public final TextView accessLabelTextView;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ShapeableImageView thumbnailImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Six of the eight parameters are TextViews, so only their position tells them apart.
   */
  public ItemSerialDetailEpisodeBinding(@NonNull TextView accessLabelTextView,
      @NonNull TextView detailsTextView, @NonNull TextView durationTextView,
      @NonNull TextView numberTextView, @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView subtitleTextView, @NonNull ShapeableImageView thumbnailImageView,
      @NonNull TextView titleTextView) {
    this.accessLabelTextView = accessLabelTextView;
    this.detailsTextView = detailsTextView;
    this.durationTextView = durationTextView;
    this.numberTextView = numberTextView;
    this.progressBar = progressBar;
    this.subtitleTextView = subtitleTextView;
    this.thumbnailImageView = thumbnailImageView;
    this.titleTextView = titleTextView;
  }
}
