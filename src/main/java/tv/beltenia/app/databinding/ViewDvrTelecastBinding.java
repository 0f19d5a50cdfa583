/*
 * Inflates or wraps the view_dvr_telecast layout and exposes its child views as final fields. Both
 * inflate overloads end in bind, which looks up each required child by id in a fixed order and
 * stops at the first one it cannot find. The constructor runs only after all twelve lookups
 * succeed. Ten of the found children are stored in fields, while bottomLayout and liveTextView are
 * checked for presence but not passed on, so the layout must keep all twelve ids for binding to
 * work.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R;
import tv.beltenia.app.serials.views.PosterRatingView;

/**
 * View binding for the view_dvr_telecast layout.
 */
public final class ViewDvrTelecastBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind fills it with the exact view it was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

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

  /**
   * Stores its arguments as given without checking them. bind supplies views found under the same
   * root, so a direct caller must keep that pairing itself.
   */
  public ViewDvrTelecastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView expiryTimeTextView, @NonNull View liveIndicatorView,
      @NonNull LinearLayout liveViewContainer, @NonNull ImageView menuButton,
      @NonNull PosterRatingView ratingView, @NonNull TextView restrictionTextView,
      @NonNull TextView subscriptionTextView, @NonNull ConstraintLayout telecastConstraintLayout,
      @NonNull TextView telecastNameTextView,
      @NonNull ShapeableImageView telecastPreviewImageView) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflater has no container to build layout params from, so the
   * root's own layout_* attributes are not applied.
   */
  @NonNull
  public static ViewDvrTelecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDvrTelecastBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets the inflater create layout params from
    // parent without attaching. Attachment is then done explicitly below, so root is always the
    // inflated ConstraintLayout and not parent.
    View root = inflater.inflate(R.layout.view_dvr_telecast, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException after
    // inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDvrTelecastBinding bind(@NonNull View rootView) {
    // id always holds the identifier of the lookup in progress, so after a break it still names
    // the view that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the error code after it. A
    // successful run never reaches that code because the block ends in a return.
    missingId: {
      // bottomLayout must exist for bind to succeed, even though the constructor never receives
      // it.
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.expiryTimeTextView;
      // The generic lookup result is cast to TextView at this assignment. A view of another class
      // under this id throws ClassCastException instead of taking the missing-view path.
      TextView expiryTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (expiryTimeTextView == null) {
        break missingId;
      }

      id = R.id.liveIndicatorView;
      View liveIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicatorView == null) {
        break missingId;
      }

      // Like bottomLayout, liveTextView is a required child that is found and then dropped.
      id = R.id.liveTextView;
      TextView liveTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveTextView == null) {
        break missingId;
      }

      id = R.id.liveViewContainer;
      LinearLayout liveViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveViewContainer == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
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

      id = R.id.subscriptionTextView;
      TextView subscriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTextView == null) {
        break missingId;
      }

      id = R.id.telecastConstraintLayout;
      ConstraintLayout telecastConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (telecastConstraintLayout == null) {
        break missingId;
      }

      id = R.id.telecastNameTextView;
      TextView telecastNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (telecastNameTextView == null) {
        break missingId;
      }

      id = R.id.telecastPreviewImageView;
      ShapeableImageView telecastPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (telecastPreviewImageView == null) {
        break missingId;
      }

      // The cast of the root runs only after every child lookup has passed. A root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new ViewDvrTelecastBinding((ConstraintLayout) rootView, expiryTimeTextView,
          liveIndicatorView, liveViewContainer, menuButton, ratingView, restrictionTextView,
          subscriptionTextView, telecastConstraintLayout, telecastNameTextView,
          telecastPreviewImageView);
    }
    // Example: if only telecastNameTextView is absent, the first ten lookups pass and id is
    // R.id.telecastNameTextView. getResourceName then yields the package:type/entry form, and that
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
