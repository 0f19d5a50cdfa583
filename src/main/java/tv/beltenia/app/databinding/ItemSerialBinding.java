package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import io.sentry.hints.SessionEndHint;

import tv.beltenia.app.R;
import tv.beltenia.app.serials.views.PosterRatingView;

/**
 * Serial poster cell with a nested free-episode sticker binding and a rating overlay.
 */
public final class ItemSerialBinding {
  @NonNull
  public final ViewFreeEpisodeStickerBinding freeEpisodeSticker;

  @NonNull
  public final ShapeableImageView posterImageView;

  @NonNull
  public final TextView purchaseTextView;

  @NonNull
  public final PosterRatingView ratingView;

  @NonNull
  public final TextView restrictionTextView;

  @NonNull
  public final TextView titleTextView;

  public ItemSerialBinding(@NonNull TextView purchaseTextView, @NonNull TextView restrictionTextView,
      @NonNull TextView titleTextView, @NonNull ShapeableImageView posterImageView,
      @NonNull ViewFreeEpisodeStickerBinding freeEpisodeSticker,
      @NonNull PosterRatingView ratingView) {
    this.freeEpisodeSticker = freeEpisodeSticker;
    this.posterImageView = posterImageView;
    this.purchaseTextView = purchaseTextView;
    this.ratingView = ratingView;
    this.restrictionTextView = restrictionTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Looks up children in alphabetical id order and throws naming the first missing one. The nested
   * sticker is bound as soon as its view is found.
   */
  @NonNull
  public static ItemSerialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.freeEpisodeSticker;
      // Kept as a plain View because the sticker is an included layout; its typed children are
      // resolved by its own bind below.
      View freeEpisodeSticker = SessionEndHint.findChildViewById(id, rootView);
      if (freeEpisodeSticker == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If the sticker's own children are missing, its
      // exception is thrown before posterImageView and the others are checked.
      ViewFreeEpisodeStickerBinding binding_freeEpisodeSticker = ViewFreeEpisodeStickerBinding.bind(freeEpisodeSticker);

      id = R.id.posterImageView;
      ShapeableImageView posterImageView =
          (ShapeableImageView) SessionEndHint.findChildViewById(id, rootView);
      if (posterImageView == null) {
        break missingId;
      }

      id = R.id.purchaseTextView;
      TextView purchaseTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (purchaseTextView == null) {
        break missingId;
      }

      id = R.id.ratingView;
      PosterRatingView ratingView = (PosterRatingView) SessionEndHint.findChildViewById(id, rootView);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.restrictionTextView;
      TextView restrictionTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (restrictionTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (titleTextView == null) {
        break missingId;
      }

      // Verifies the root view type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // The constructor order (purchase, restriction, title, poster, sticker, rating) differs from
      // the lookup order, so arguments are placed by name, not by sequence.
      return new ItemSerialBinding(purchaseTextView, restrictionTextView, titleTextView,
          posterImageView, binding_freeEpisodeSticker, ratingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
