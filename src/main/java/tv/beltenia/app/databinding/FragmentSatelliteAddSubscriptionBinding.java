/*
 * Binds the fragment_satellite_add_subscription layout, holding its FrameLayout root and six
 * required children: a button, a content layout, two text views, a progress bar and a toolbar.
 * inflate inflates the layout and passes the root to bind. bind resolves the ids in a fixed order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Holds the views of the screen for adding a satellite subscription.
 */
public final class FragmentSatelliteAddSubscriptionBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout only once every child lookup has succeeded.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared as Button, so the view with this id in the layout must be a Button or a subclass.
   */
  @NonNull
  public final Button connectButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView contractNumberTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns without checks. contractNumberTextView and priceTextView are both TextView, so bind
   * must keep them in this order.
   */
  public FragmentSatelliteAddSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull Button connectButton, @NonNull LinearLayout contentLayout,
      @NonNull TextView contractNumberTextView, @NonNull TextView priceTextView,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.contentLayout = contentLayout;
    this.contractNumberTextView = contractNumberTextView;
    this.priceTextView = priceTextView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSatelliteAddSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static FragmentSatelliteAddSubscriptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate returning the layout root rather than parent; attaching is done
    // separately when requested.
    View root = inflater.inflate(R.layout.fragment_satellite_add_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSatelliteAddSubscriptionBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path reports the view that failed.
    int id;
    missingId: {
      id = R.id.connectButton;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contractNumberTextView;
      TextView contractNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (contractNumberTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups returned a view.
      return new FragmentSatelliteAddSubscriptionBinding((FrameLayout) rootView, connectButton,
          contentLayout, contractNumberTextView, priceTextView, progressBar, toolbar);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
