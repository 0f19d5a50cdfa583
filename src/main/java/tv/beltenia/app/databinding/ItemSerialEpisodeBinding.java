package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Episode row with the same fields and types as ItemSerialDetailEpisodeBinding. It is a separate
 * class, so the two bindings cannot be passed for one another.
 */
public final class ItemSerialEpisodeBinding {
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
   * The parameter order matches ItemSerialDetailEpisodeBinding. Keep both in step if either layout
   * changes.
   */
  public ItemSerialEpisodeBinding(@NonNull TextView accessLabelTextView,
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
