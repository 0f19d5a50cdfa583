/*
 * Gives typed access to the views of the subscription collection block: a header with title,
 * subtitle and arrow, a divider, and a RecyclerView of items. inflate builds
 * R.layout.view_subscription_collection and passes the root to bind. bind resolves the six
 * children and returns the binding, or throws naming the first id it could not find. References
 * are final and assigned once.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Binds a subscription collection block.
 */
public final class ViewSubscriptionCollectionBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to FrameLayout, so a different root type
   * raises ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only the RecyclerView itself is held here. Its adapter and layout manager are not set by this
   * class.
   */
  @NonNull
  public final RecyclerView itemsRecyclerView;

  public ViewSubscriptionCollectionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull View dividerView,
      @NonNull LinearLayout headerLayout, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull RecyclerView itemsRecyclerView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.dividerView = dividerView;
    this.headerLayout = headerLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.itemsRecyclerView = itemsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionCollectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the block's own root. Attaching happens
    // only through addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_subscription_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a different order from the constructor parameters, with itemsRecyclerView
    // checked fourth but passed last. The order only decides which missing id is reported. For
    // example, if itemsRecyclerView and titleTextView are both absent, itemsRecyclerView is named.
    missingId: {
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.itemsRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the lookup order above.
      return new ViewSubscriptionCollectionBinding((FrameLayout) rootView, arrowImageView,
          dividerView, headerLayout, subtitleTextView, titleTextView, itemsRecyclerView);
    }
    // Builds the message from the package:type/entry name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
