/*
 * Binds the details item layout, a FrameLayout root with an image view, a title text and a summary
 * text. inflate creates the tree from the layout resource, and bind fills the three fields after
 * finding every child by id, so bind only ever returns a complete binding.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/** Класс для взаимодействия с элементами вью. */
public final class ViewDetailsItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull public final ImageView imageView;
  @NonNull public final TextView summaryTextView;
  @NonNull public final TextView titleTextView;

  /**
   * summaryTextView and titleTextView are both TextViews and are taken in that order, summary
   * before title, matching bind; swapping them compiles but binds each view to the other field.
   */
  public ViewDetailsItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView summaryTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.summaryTextView = summaryTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailsItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailsItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block early, skipping the constructor and reaching the error
    // code with id still set to the missing view.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.summaryTextView;
      TextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ViewDetailsItemBinding((FrameLayout) rootView, imageView, summaryTextView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
