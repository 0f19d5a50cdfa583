/*
 * Binds the fragment_prolong_subscription layout, holding its CoordinatorLayout root and eight
 * required child views. inflate inflates the layout without attaching it, optionally adds it to a
 * parent, and passes the root to bind. bind looks up each id in a fixed order, from
 * durationTextView to toolbar, and throws on the first missing one. Construction therefore
 * succeeds only for a layout that contains all eight.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Holds the views of the subscription prolongation screen.
 */
public final class FragmentProlongSubscriptionBinding implements ViewBinding {
  /**
   * The value getRoot returns. bind casts the view it receives to CoordinatorLayout after the
   * child lookups, so a root of another type throws ClassCastException at that point.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView prolongDescriptionTextView;

  /**
   * Declared as the AppCompat SwitchCompat, so the view with this id must be that class or a
   * subclass for bind's assignment to succeed.
   */
  @NonNull
  public final SwitchCompat prolongEnabledSwitch;

  @NonNull
  public final TextView prolongLabelTextView;

  /**
   * Typed FrameLayout; only FrameLayout members are available through this field, whatever the
   * layout puts inside it.
   */
  @NonNull
  public final FrameLayout prolongSwitchLayout;

  @NonNull
  public final TextView subscriptionNameTextView;

  @NonNull
  public final TextView subscriptionPriceTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Plain field assignment with no lookups or checks. Several parameters are TextView, so bind
   * must pass them in exactly this order, or text would be written to the wrong views.
   */
  public FragmentProlongSubscriptionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView durationTextView, @NonNull TextView prolongDescriptionTextView,
      @NonNull SwitchCompat prolongEnabledSwitch, @NonNull TextView prolongLabelTextView,
      @NonNull FrameLayout prolongSwitchLayout, @NonNull TextView subscriptionNameTextView,
      @NonNull TextView subscriptionPriceTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.durationTextView = durationTextView;
    this.prolongDescriptionTextView = prolongDescriptionTextView;
    this.prolongEnabledSwitch = prolongEnabledSwitch;
    this.prolongLabelTextView = prolongLabelTextView;
    this.prolongSwitchLayout = prolongSwitchLayout;
    this.subscriptionNameTextView = subscriptionNameTextView;
    this.subscriptionPriceTextView = subscriptionPriceTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProlongSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, which is then used to add the root.
   */
  @NonNull
  public static FragmentProlongSubscriptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate returning the layout root rather than parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_prolong_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProlongSubscriptionBinding bind(@NonNull View rootView) {
    // Set before every lookup, so on failure it identifies the view that was not found.
    int id;
    // A failed lookup breaks out of this labeled block to the error code below; success returns
    // from inside it.
    missingId: {
      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.prolongDescriptionTextView;
      TextView prolongDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (prolongDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.prolongEnabledSwitch;
      SwitchCompat prolongEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (prolongEnabledSwitch == null) {
        break missingId;
      }

      id = R.id.prolongLabelTextView;
      TextView prolongLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (prolongLabelTextView == null) {
        break missingId;
      }

      id = R.id.prolongSwitchLayout;
      FrameLayout prolongSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (prolongSwitchLayout == null) {
        break missingId;
      }

      id = R.id.subscriptionNameTextView;
      TextView subscriptionNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionNameTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionPriceTextView;
      TextView subscriptionPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPriceTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only when all eight lookups returned a view.
      return new FragmentProlongSubscriptionBinding((CoordinatorLayout) rootView, durationTextView,
          prolongDescriptionTextView, prolongEnabledSwitch, prolongLabelTextView,
          prolongSwitchLayout, subscriptionNameTextView, subscriptionPriceTextView, toolbar);
    }
    // The numeric id is turned into its resource name so the exception message shows which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
