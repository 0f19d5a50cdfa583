/*
 * Wraps the item_recommendation layout under a FrameLayout root: inflate builds the tree and bind
 * finds seven views. They are a poster image, a poster ConstraintLayout, a PosterRatingView and
 * texts for purchase, restriction, time transfer and title. Each lookup must succeed before the
 * next runs, and the binding is built only after the last one.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R;
import tv.beltenia.app.serials.views.PosterRatingView;

public final class ItemRecommendationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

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
   * Stores the references in the order of the fields; nothing is checked here.
   */
  public ItemRecommendationBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView posterImageView, @NonNull ConstraintLayout posterView,
      @NonNull TextView purchaseTextView, @NonNull PosterRatingView ratingView,
      @NonNull TextView restrictionTextView, @NonNull TextView timeTransferTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.posterImageView = posterImageView;
    this.posterView = posterView;
    this.purchaseTextView = purchaseTextView;
    this.ratingView = ratingView;
    this.restrictionTextView = restrictionTextView;
    this.timeTransferTextView = timeTransferTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root has no container LayoutParams until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only shapes the LayoutParams; attaching happens below and needs a non-null parent
    // when requested.
    View root = inflater.inflate(R.layout.item_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendationBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the seven searches, so on a break it names the first
    // missing view, e.g. posterView if the poster image is present but the poster layout is not.
    missingId: {
      id = R.id.posterImageView;
      ShapeableImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
        break missingId;
      }

      id = R.id.posterView;
      // The lookup's type comes from the variable, so a posterView that is not a ConstraintLayout
      // throws ClassCastException at assignment.
      ConstraintLayout posterView = ViewBindings.findChildViewById(rootView, id);
      if (posterView == null) {
        break missingId;
      }

      id = R.id.purchaseTextView;
      TextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTextView == null) {
        break missingId;
      }

      id = R.id.ratingView;
      // The same rule holds for ratingView: the layout must supply a PosterRatingView there.
      PosterRatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.restrictionTextView;
      TextView restrictionTextView = ViewBindings.findChildViewById(rootView, id);
      if (restrictionTextView == null) {
        break missingId;
      }

      id = R.id.timeTransferTextView;
      TextView timeTransferTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTransferTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ItemRecommendationBinding((FrameLayout) rootView, posterImageView, posterView,
          purchaseTextView, ratingView, restrictionTextView, timeTransferTextView, titleTextView);
    }
    // With every view but timeTransferTextView present, five lookups pass and the message names
    // timeTransferTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
