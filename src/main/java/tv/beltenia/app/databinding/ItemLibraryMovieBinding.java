/*
 * Wraps the item_library_movie layout under a FrameLayout root: inflate builds the tree and bind
 * finds six ids. One of them, freeEpisodeSticker, is turned into its own
 * ViewFreeEpisodeStickerBinding, while the other five are stored as plain views. The nested
 * binding is created during the lookup chain, so both the outer and the nested bind must succeed
 * before an instance exists.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R;
import tv.beltenia.app.serials.views.PosterRatingView;

public final class ItemLibraryMovieBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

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

  /**
   * Holds the nested binding built from the sticker view, not the view itself.
   */
  @NonNull
  public final ViewFreeEpisodeStickerBinding freeEpisodeSticker;

  /**
   * Takes the nested sticker binding last although bind resolves it first; callers must match this
   * parameter order.
   */
  public ItemLibraryMovieBinding(@NonNull FrameLayout rootView, @NonNull TextView nameTextView,
      @NonNull TextView purchaseTextView, @NonNull PosterRatingView ratingView,
      @NonNull TextView restrictionTextView, @NonNull ShapeableImageView thumbnailImageView,
      @NonNull ViewFreeEpisodeStickerBinding freeEpisodeSticker) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.purchaseTextView = purchaseTextView;
    this.ratingView = ratingView;
    this.restrictionTextView = restrictionTextView;
    this.thumbnailImageView = thumbnailImageView;
    this.freeEpisodeSticker = freeEpisodeSticker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLibraryMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLibraryMovieBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; the addView below does, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_library_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibraryMovieBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The sticker is looked up first, so if it and another view are both absent, the exception
      // names freeEpisodeSticker.
      id = R.id.freeEpisodeSticker;
      View freeEpisodeSticker = ViewBindings.findChildViewById(rootView, id);
      if (freeEpisodeSticker == null) {
        break missingId;
      }
      // The found sticker view is passed to ViewFreeEpisodeStickerBinding.bind; any exception from
      // it leaves this method before the remaining views are searched.
      ViewFreeEpisodeStickerBinding binding_freeEpisodeSticker = ViewFreeEpisodeStickerBinding.bind(freeEpisodeSticker);

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.purchaseTextView;
      TextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTextView == null) {
        break missingId;
      }

      id = R.id.ratingView;
      // The lookup is typed to PosterRatingView, so the view with this id must be that class or a
      // subclass, or the assignment throws ClassCastException.
      PosterRatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.restrictionTextView;
      TextView restrictionTextView = ViewBindings.findChildViewById(rootView, id);
      if (restrictionTextView == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      ShapeableImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws.
      return new ItemLibraryMovieBinding((FrameLayout) rootView, nameTextView, purchaseTextView,
          ratingView, restrictionTextView, thumbnailImageView, binding_freeEpisodeSticker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
