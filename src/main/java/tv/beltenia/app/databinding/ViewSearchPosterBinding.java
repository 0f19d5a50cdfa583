/*
 * Binds the search poster layout: a FrameLayout root with a poster image, title, purchase and
 * restriction text, a rating view and a nested free episode sticker. inflate builds
 * R.layout.view_search_poster and passes it to bind, which finds each child by id in order and
 * throws a NullPointerException naming the first one absent. The sticker is held as its own
 * binding, built by ViewFreeEpisodeStickerBinding.bind from the view found under its id, not as a
 * raw view.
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

/**
 * Class is responsible for wrapping of search poster
 * */
public final class ViewSearchPosterBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts its argument to FrameLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

    /**
     * Holds the value of free episode sticker
     * */
    @NonNull
    public final ViewFreeEpisodeStickerBinding freeEpisodeSticker;

    /**
     * Holds the value of poster image view
     * */
    @NonNull
    public final ShapeableImageView posterImageView;

    /**
     * Holds the value of purchase text view
     * */
    @NonNull
    public final TextView purchaseTextView;

    /**
     * Holds the value of rating view
     * */
    @NonNull
    public final PosterRatingView ratingView;

    /**
     * Holds the value of restriction text view
     * */
    @NonNull
    public final TextView restrictionTextView;

    /**
     * Holds the value of title text view
     * */
    @NonNull
    public final TextView titleTextView;

  /**
   * Takes the sticker as a ViewFreeEpisodeStickerBinding, so callers using this constructor
   * directly must bind the sticker view themselves first.
   */
  public ViewSearchPosterBinding(@NonNull FrameLayout rootView,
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses parent for layout params only; addView attaches the new view when
   * attachToParent is true, and parent must then not be null.
   */
  @NonNull
  public static ViewSearchPosterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_search_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The sticker is handled first, so its nested binding is built before the poster's other
   * children are searched for.
   */
  @NonNull
  public static ViewSearchPosterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.freeEpisodeSticker;
      // Found as a plain View because what is kept is the nested binding made from it, not this
      // view.
      View freeEpisodeSticker = ViewBindings.findChildViewById(rootView, id);
      if (freeEpisodeSticker == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives an existing view;
      // its result replaces the raw view for the field.
      ViewFreeEpisodeStickerBinding binding_freeEpisodeSticker = ViewFreeEpisodeStickerBinding.bind(freeEpisodeSticker);

      id = R.id.posterImageView;
      // ShapeableImageView is a Material component; the cast at this assignment requires that type
      // or a subclass under R.id.posterImageView.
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

      // Passes the nested binding, not the raw sticker view, matching the constructor's parameter
      // type.
      return new ViewSearchPosterBinding((FrameLayout) rootView, binding_freeEpisodeSticker,
          posterImageView, purchaseTextView, ratingView, restrictionTextView, titleTextView);
    }
    // id still holds the lookup that broke out, which getResourceName turns into the name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
