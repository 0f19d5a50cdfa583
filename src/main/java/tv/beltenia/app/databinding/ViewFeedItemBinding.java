/*
 * Wraps the view_feed_item layout, whose FrameLayout root holds a RecyclerView of items and a
 * title text view. inflate always inflates without attaching, attaches by hand only when asked,
 * and then passes the new root to bind. bind requires both children and fails with the name of the
 * first one it cannot find.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * View binding for the view_feed_item layout.
 */
public final class ViewFeedItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final TextView titleTextView;

  public ViewFeedItemBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView itemsRecyclerView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. Attaching is left to the explicit addView, so bind
    // always receives the inflated FrameLayout.
    View root = inflater.inflate(R.layout.view_feed_item, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that the error path can name whichever view broke out
    // of this block.
    missingId: {
      id = R.id.itemsRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, ClassCastException is thrown here, after both lookups
      // have passed.
      return new ViewFeedItemBinding((FrameLayout) rootView, itemsRecyclerView, titleTextView);
    }
    // Example: with only titleTextView missing, the RecyclerView lookup passes, id stays
    // R.id.titleTextView, and the exception message ends in that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
