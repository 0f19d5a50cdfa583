/*
 * Wraps the purchased subscription layout: a FrameLayout root holding a date text view and a name
 * text view. inflate builds the tree and hands it to bind, which resolves both children by id,
 * date first and then name, and throws before constructing anything if either is absent.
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

/** Класс для взаимодействия с элементами вью. */
public final class TvViewPurchasedSubscriptionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull public final TextView dateTextView;
  @NonNull public final TextView nameTextView;

  public TvViewPurchasedSubscriptionBinding(@NonNull FrameLayout rootView,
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
  public static TvViewPurchasedSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewPurchasedSubscriptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout comes back detached; when attachToParent is true it is added to parent here, so
    // that case needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.tv_view_purchased_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvViewPurchasedSubscriptionBinding bind(@NonNull View rootView) {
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

      return new TvViewPurchasedSubscriptionBinding((FrameLayout) rootView, dateTextView,
          nameTextView);
    }
    // id still holds the last id tried, so the message names the first missing view, for example
    // nameTextView when only the date view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
