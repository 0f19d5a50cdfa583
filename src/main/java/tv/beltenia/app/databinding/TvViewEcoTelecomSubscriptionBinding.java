/*
 * Maps the four child views of a subscription layout, whose root has to be a LinearLayout, onto
 * typed final fields. inflate creates the tree and delegates to bind, which resolves the ids in a
 * fixed order. On the first id that is missing, bind throws instead of returning a partial
 * instance.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * getRoot returns the LinearLayout this binding was built from; the other fields are children
 * found under it.
 */
public final class TvViewEcoTelecomSubscriptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView qrImageView;

  @NonNull
  public final TextView shortTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Plain assignment with no validation; callers other than bind must supply consistent views
   * themselves.
   */
  public TvViewEcoTelecomSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionButton, @NonNull ImageView qrImageView, @NonNull TextView shortTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.qrImageView = qrImageView;
    this.shortTextView = shortTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvViewEcoTelecomSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewEcoTelecomSubscriptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with the parent only for layout params and attaches by hand, so root is always the
    // layout's own top view.
    View root = inflater.inflate(R.layout.tv_view_eco_telecom_subscription, parent, false);
    // A null parent combined with true fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvViewEcoTelecomSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that yields null breaks out here with id naming that view, so later ids are not
    // searched. A child of the wrong class fails with a ClassCastException at its assignment
    // instead.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.qrImageView;
      ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrImageView == null) {
        break missingId;
      }

      id = R.id.shortTextView;
      TextView shortTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only if all four ids resolved. The cast still requires the root to be a
      // LinearLayout.
      return new TvViewEcoTelecomSubscriptionBinding((LinearLayout) rootView, actionButton,
          qrImageView, shortTextView, titleTextView);
    }
    // Builds the message from the full resource name of the first id that did not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
