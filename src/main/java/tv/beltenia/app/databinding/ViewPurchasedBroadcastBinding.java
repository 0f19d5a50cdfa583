/*
 * Holds the date and name text views of the purchased broadcast layout under a FrameLayout root.
 * inflate builds R.layout.view_purchased_broadcast and hands it to bind, which finds both children
 * by id and throws a NullPointerException naming the first one absent.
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
 * View binding for the view_purchased_broadcast layout.
 */
public final class ViewPurchasedBroadcastBinding implements ViewBinding {
  /**
   * getRoot returns this; bind produces it by casting the view it receives, which must therefore
   * be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

    /**
     * Holds the value of date text view
     * */
    @NonNull
    public final TextView dateTextView;

    /**
     * Holds the value of name text view
     * */
    @NonNull
    public final TextView nameTextView;

  /**
   * Plain assignment; the two text views are not checked here, only in bind.
   */
  public ViewPurchasedBroadcastBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dateTextView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurchasedBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params during inflation and is added to only when attachToParent is
   * true, which requires parent to be non-null.
   */
  @NonNull
  public static ViewPurchasedBroadcastBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_purchased_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up dateTextView before nameTextView, so when both are absent the message names
   * dateTextView.
   */
  @NonNull
  public static ViewPurchasedBroadcastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // Built only after both lookups succeed, so neither field of the result is null.
      return new ViewPurchasedBroadcastBinding((FrameLayout) rootView, dateTextView, nameTextView);
    }
    // id still holds the lookup that broke out of the block, and getResourceName turns it into the
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
