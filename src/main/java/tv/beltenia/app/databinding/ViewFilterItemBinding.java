/*
 * Wraps the view_filter_item layout, a FrameLayout root holding three text views for an emoji, a
 * name and options. The inflate overloads inflate unattached, attach only on request and then call
 * bind. bind looks up the three children in that order and builds the binding only when all are
 * present; otherwise it throws with the resource name of the first missing one.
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

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * views for its whole life.
 */
public final class ViewFilterItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView emojiTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView optionsTextView;

  public ViewFilterItemBinding(@NonNull FrameLayout rootView, @NonNull TextView emojiTextView,
      @NonNull TextView nameTextView, @NonNull TextView optionsTextView) {
    this.rootView = rootView;
    this.emojiTextView = emojiTextView;
    this.nameTextView = nameTextView;
    this.optionsTextView = optionsTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's layout params are not derived from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // keeping attachment under the explicit check below.
    View root = inflater.inflate(R.layout.view_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order; a break at any of them skips the constructor call entirely.
    missingId: {
      id = R.id.emojiTextView;
      TextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.optionsTextView;
      TextView optionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionsTextView == null) {
        break missingId;
      }

      // The root cast happens only after all three children are found, so a wrong root type
      // surfaces as ClassCastException, not as a missing-view error.
      return new ViewFilterItemBinding((FrameLayout) rootView, emojiTextView, nameTextView,
          optionsTextView);
    }
    // Example: if nameTextView is absent, emojiTextView is found first, the second lookup breaks,
    // and the message names nameTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
