package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.serials.views.PosterRatingView;

/**
 * Library movie cell. It nests the free-episode sticker as its own binding instead of holding a
 * single view.
 */
public final class ItemLibraryMovieBinding {
  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView purchaseTextView;

  @NonNull
  public final PosterRatingView ratingView;

  @NonNull
  public final TextView restrictionTextView;

  @NonNull
  public final ShapeableImageView thumbnailImageView;

  @NonNull
  public final ViewFreeEpisodeStickerBinding freeEpisodeSticker;

  /**
   * The parameter order differs from the field order; ratingView comes last, so positional callers
   * must follow this signature.
   */
  public ItemLibraryMovieBinding(@NonNull TextView nameTextView,
      @NonNull TextView purchaseTextView, @NonNull TextView restrictionTextView,
      @NonNull ShapeableImageView thumbnailImageView,
      @NonNull ViewFreeEpisodeStickerBinding freeEpisodeSticker,
      @NonNull PosterRatingView ratingView) {
    this.nameTextView = nameTextView;
    this.purchaseTextView = purchaseTextView;
    this.ratingView = ratingView;
    this.restrictionTextView = restrictionTextView;
    this.thumbnailImageView = thumbnailImageView;
    this.freeEpisodeSticker = freeEpisodeSticker;
  }
}
