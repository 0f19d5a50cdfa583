package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import io.sentry.hints.SessionEndHint;

import tv.beltenia.app.R;
import tv.beltenia.app.serials.views.PosterRatingView;

/**
 * Holds the child views of a DVR telecast item, found by ID in bind, so callers reach them without
 * repeated lookups.
 */
public final class ViewDvrTelecastBinding {
  @NonNull
  public final TextView expiryTimeTextView;

  @NonNull
  public final View liveIndicatorView;

  @NonNull
  public final LinearLayout liveViewContainer;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final PosterRatingView ratingView;

  @NonNull
  public final TextView restrictionTextView;

  @NonNull
  public final TextView subscriptionTextView;

  @NonNull
  public final ConstraintLayout telecastConstraintLayout;

  @NonNull
  public final TextView telecastNameTextView;

  @NonNull
  public final ShapeableImageView telecastPreviewImageView;

  public ViewDvrTelecastBinding(@NonNull TextView expiryTimeTextView,
      @NonNull View liveIndicatorView, @NonNull LinearLayout liveViewContainer,
      @NonNull ImageView menuButton, @NonNull PosterRatingView ratingView,
      @NonNull TextView restrictionTextView, @NonNull TextView subscriptionTextView,
      @NonNull ConstraintLayout telecastConstraintLayout, @NonNull TextView telecastNameTextView,
      @NonNull ShapeableImageView telecastPreviewImageView) {
    this.expiryTimeTextView = expiryTimeTextView;
    this.liveIndicatorView = liveIndicatorView;
    this.liveViewContainer = liveViewContainer;
    this.menuButton = menuButton;
    this.ratingView = ratingView;
    this.restrictionTextView = restrictionTextView;
    this.subscriptionTextView = subscriptionTextView;
    this.telecastConstraintLayout = telecastConstraintLayout;
    this.telecastNameTextView = telecastNameTextView;
    this.telecastPreviewImageView = telecastPreviewImageView;
  }

  /**
   * Looks up every required child by ID in a fixed order and returns the first one that is missing
   * by name.
   */
  @NonNull
  public static ViewDvrTelecastBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this block and falls through to the throw; only a complete
    // set reaches the return.
    missingId: {
      // This view is required but not kept: a layout without it still fails the bind, yet no field
      // exposes it.
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = (LinearLayout) SessionEndHint.findChildViewById(id, rootView);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.expiryTimeTextView;
      TextView expiryTimeTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (expiryTimeTextView == null) {
        break missingId;
      }

      id = R.id.liveIndicatorView;
      View liveIndicatorView = SessionEndHint.findChildViewById(id, rootView);
      if (liveIndicatorView == null) {
        break missingId;
      }

      // Checked for presence only; no field holds this view.
      id = R.id.liveTextView;
      TextView liveTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (liveTextView == null) {
        break missingId;
      }

      id = R.id.liveViewContainer;
      LinearLayout liveViewContainer = (LinearLayout) SessionEndHint.findChildViewById(id, rootView);
      if (liveViewContainer == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageView menuButton = (ImageView) SessionEndHint.findChildViewById(id, rootView);
      if (menuButton == null) {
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

      id = R.id.subscriptionTextView;
      TextView subscriptionTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (subscriptionTextView == null) {
        break missingId;
      }

      // The root itself is the constraint layout; this cast throws ClassCastException if the
      // inflated root is some other type.
      ConstraintLayout telecastConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.telecastNameTextView;
      TextView telecastNameTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (telecastNameTextView == null) {
        break missingId;
      }

      id = R.id.telecastPreviewImageView;
      ShapeableImageView telecastPreviewImageView =
          (ShapeableImageView) SessionEndHint.findChildViewById(id, rootView);
      if (telecastPreviewImageView == null) {
        break missingId;
      }

      return new ViewDvrTelecastBinding(expiryTimeTextView, liveIndicatorView,
          liveViewContainer, menuButton, ratingView, restrictionTextView, subscriptionTextView,
          telecastConstraintLayout, telecastNameTextView, telecastPreviewImageView);
    }
    // Turns the numeric ID into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
