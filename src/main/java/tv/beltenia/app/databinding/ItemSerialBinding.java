/*
 * Wraps the item_serial layout under a ConstraintLayout root: inflate builds the tree and bind
 * finds six ids. It turns freeEpisodeSticker into a nested ViewFreeEpisodeStickerBinding and keeps
 * the other five as views: a poster image, a PosterRatingView and the purchase, restriction and
 * title texts. Nothing is stored until every lookup and the nested bind have succeeded.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R;
import tv.beltenia.app.serials.views.PosterRatingView;

public final class ItemSerialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the sticker view rather than the view itself.
   */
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

  /**
   * Parameters follow field order, with the nested sticker binding second; bind passes them in
   * that order.
   */
  public ItemSerialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewFreeEpisodeStickerBinding freeEpisodeSticker,
      @NonNull ShapeableImageView posterImageView, @NonNull TextView purchaseTextView,
      @NonNull PosterRatingView ratingView, @NonNull TextView restrictionTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.freeEpisodeSticker = freeEpisodeSticker;
    this.posterImageView = posterImageView;
    this.purchaseTextView = purchaseTextView;
    this.ratingView = ratingView;
    this.restrictionTextView = restrictionTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSerialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSerialBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; the explicit addView does, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_serial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSerialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The sticker is looked up first, so its absence is reported ahead of any other missing
      // view.
      id = R.id.freeEpisodeSticker;
      View freeEpisodeSticker = ViewBindings.findChildViewById(rootView, id);
      if (freeEpisodeSticker == null) {
        break missingId;
      }
      // Passes the sticker's view to ViewFreeEpisodeStickerBinding.bind; an exception from it ends
      // this bind before the poster and text lookups.
      ViewFreeEpisodeStickerBinding binding_freeEpisodeSticker = ViewFreeEpisodeStickerBinding.bind(freeEpisodeSticker);

      id = R.id.posterImageView;
      ShapeableImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
        break missingId;
      }

      id = R.id.purchaseTextView;
      TextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTextView == null) {
        break missingId;
      }

      id = R.id.ratingView;
      // The id must resolve to a PosterRatingView; another class throws ClassCastException at
      // assignment.
      PosterRatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.restrictionTextView;
      TextView restrictionTextView = ViewBindings.findChildViewById(rootView, id);
      if (restrictionTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw.
      return new ItemSerialBinding((ConstraintLayout) rootView, binding_freeEpisodeSticker,
          posterImageView, purchaseTextView, ratingView, restrictionTextView, titleTextView);
    }
    // E.g. with the sticker present but purchaseTextView absent, the nested bind and the poster
    // lookup run, then the message names purchaseTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
