package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.serials.views.PosterRatingView;

/**
 * Binds a serial subscription card. The first argument, a ShapeableImageView, becomes
 * posterImageView.
 */
public final class ViewSubscriptionSerialBinding {
  @NonNull
  public final ShapeableImageView posterImageView;

  @NonNull
  public final PosterRatingView ratingView;

  @NonNull
  public final TextView restrictionTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * titleText fills titleTextView. ratingView and restrictionTextView keep their names.
   */
  public ViewSubscriptionSerialBinding(@NonNull ShapeableImageView rootView,
      @NonNull PosterRatingView ratingView, @NonNull TextView restrictionTextView,
      @NonNull TextView titleText) {
    this.posterImageView = rootView;
    this.ratingView = ratingView;
    this.restrictionTextView = restrictionTextView;
    this.titleTextView = titleText;
  }
}
