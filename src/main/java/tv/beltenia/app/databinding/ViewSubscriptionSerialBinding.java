/*
 * Gives typed access to the four child views of a serial subscription card: a rounded poster
 * image, the app's rating view, a restriction label and a title. inflate builds
 * R.layout.view_subscription_serial and passes the root to bind. bind returns the binding once all
 * four lookups succeed, or throws a NullPointerException naming the first missing id. Fields are
 * final and set once.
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
 * Binds a serial subscription card.
 */
public final class ViewSubscriptionSerialBinding implements ViewBinding {
  /**
   * bind casts the supplied root to FrameLayout, so any other root type fails with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as Material's ShapeableImageView, so the layout must use that class (or a subclass) for
   * this id.
   */
  @NonNull
  public final ShapeableImageView posterImageView;

  /**
   * The app's PosterRatingView. The lookup result is assigned to this type, so the layout entry
   * must be that class.
   */
  @NonNull
  public final PosterRatingView ratingView;

  @NonNull
  public final TextView restrictionTextView;

  @NonNull
  public final TextView titleTextView;

  public ViewSubscriptionSerialBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView posterImageView, @NonNull PosterRatingView ratingView,
      @NonNull TextView restrictionTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.posterImageView = posterImageView;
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
  public static ViewSubscriptionSerialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the card detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionSerialBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the card root rather than parent. addView
    // runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_subscription_serial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionSerialBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. If ratingView and titleTextView are both missing,
    // ratingView is reported, because its null result breaks out first with id still set to it.
    missingId: {
      id = R.id.posterImageView;
      ShapeableImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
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

      return new ViewSubscriptionSerialBinding((FrameLayout) rootView, posterImageView, ratingView,
          restrictionTextView, titleTextView);
    }
    // Appends the package:type/entry resource name of the missing id to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
