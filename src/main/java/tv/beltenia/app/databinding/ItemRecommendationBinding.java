package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.serials.views.PosterRatingView;

/**
 * Recommendation card. posterView is the ConstraintLayout container and posterImageView the image
 * it shows.
 */
public final class ItemRecommendationBinding {
  @NonNull
  public final ShapeableImageView posterImageView;

  @NonNull
  public final ConstraintLayout posterView;

  @NonNull
  public final TextView purchaseTextView;

  @NonNull
  public final PosterRatingView ratingView;

  @NonNull
  public final TextView restrictionTextView;

  @NonNull
  public final TextView timeTransferTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Seven positional views, five of them TextViews, so the argument order must match the field
   * meaning exactly.
   */
  public ItemRecommendationBinding(@NonNull ShapeableImageView posterImageView,
      @NonNull ConstraintLayout posterView, @NonNull TextView purchaseTextView,
      @NonNull PosterRatingView ratingView, @NonNull TextView restrictionTextView,
      @NonNull TextView timeTransferTextView, @NonNull TextView titleTextView) {
    this.posterImageView = posterImageView;
    this.posterView = posterView;
    this.purchaseTextView = purchaseTextView;
    this.ratingView = ratingView;
    this.restrictionTextView = restrictionTextView;
    this.timeTransferTextView = timeTransferTextView;
    this.titleTextView = titleTextView;
  }
}
