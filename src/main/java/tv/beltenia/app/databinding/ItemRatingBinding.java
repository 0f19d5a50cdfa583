/*
 * Wraps the item_rating layout: inflate builds the tree under a FrameLayout root and bind requires
 * a score text and a title text below it, storing both or throwing for the first id missing.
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

import tv.beltenia.app.R;

public final class ItemRatingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Stores the given references without checks.
   */
  public ItemRatingBinding(@NonNull FrameLayout rootView, @NonNull TextView scoreTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.scoreTextView = scoreTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attached here; addView below runs only if attachToParent is true, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingBinding bind(@NonNull View rootView) {
    int id;
    // scoreTextView is searched first, so when both texts are absent the message names
    // scoreTextView.
    missingId: {
      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root other than FrameLayout makes the cast throw ClassCastException.
      return new ItemRatingBinding((FrameLayout) rootView, scoreTextView, titleTextView);
    }
    // Resolves the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
