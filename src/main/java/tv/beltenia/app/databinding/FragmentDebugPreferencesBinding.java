/*
 * Binds fragment_debug_preferences: a FrameLayout root with a toolbar and six PreferenceView rows.
 * Both inflate overloads funnel into bind, which finds the seven child views by id and constructs
 * the object only when all are present; otherwise it throws a NullPointerException naming the
 * first id not found.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.settings.views.PreferenceView;

/**
 * Holds the root plus seven child views; six of them share the PreferenceView type and are
 * distinguished only by their ids, so mixed-up ids in the layout bind the wrong row without any
 * error.
 */
public final class FragmentDebugPreferencesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Each PreferenceView field is cast on assignment in bind, so another class at its id throws
   * ClassCastException.
   */
  @NonNull
  public final PreferenceView buyTestSubscriptionPreferenceView;

  @NonNull
  public final PreferenceView cancelAllPaymentsPreferenceView;

  @NonNull
  public final PreferenceView clearPaymentContextPreferenceView;

  @NonNull
  public final PreferenceView debugVideoPreferenceView;

  @NonNull
  public final PreferenceView showLogPreferenceView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PreferenceView unconsumedPurchasesPreferenceView;

  /**
   * Six arguments share the PreferenceView type, so the compiler cannot catch a swapped pair; the
   * order in bind must match this parameter list.
   */
  public FragmentDebugPreferencesBinding(@NonNull FrameLayout rootView,
      @NonNull PreferenceView buyTestSubscriptionPreferenceView,
      @NonNull PreferenceView cancelAllPaymentsPreferenceView,
      @NonNull PreferenceView clearPaymentContextPreferenceView,
      @NonNull PreferenceView debugVideoPreferenceView,
      @NonNull PreferenceView showLogPreferenceView, @NonNull Toolbar toolbar,
      @NonNull PreferenceView unconsumedPurchasesPreferenceView) {
    this.rootView = rootView;
    this.buyTestSubscriptionPreferenceView = buyTestSubscriptionPreferenceView;
    this.cancelAllPaymentsPreferenceView = cancelAllPaymentsPreferenceView;
    this.clearPaymentContextPreferenceView = clearPaymentContextPreferenceView;
    this.debugVideoPreferenceView = debugVideoPreferenceView;
    this.showLogPreferenceView = showLogPreferenceView;
    this.toolbar = toolbar;
    this.unconsumedPurchasesPreferenceView = unconsumedPurchasesPreferenceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugPreferencesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; the parent only supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_debug_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, with toolbar between showLogPreferenceView and
    // unconsumedPurchasesPreferenceView; a break leaves id on the first view missing.
    missingId: {
      id = R.id.buyTestSubscriptionPreferenceView;
      PreferenceView buyTestSubscriptionPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (buyTestSubscriptionPreferenceView == null) {
        break missingId;
      }

      id = R.id.cancelAllPaymentsPreferenceView;
      PreferenceView cancelAllPaymentsPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (cancelAllPaymentsPreferenceView == null) {
        break missingId;
      }

      id = R.id.clearPaymentContextPreferenceView;
      PreferenceView clearPaymentContextPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (clearPaymentContextPreferenceView == null) {
        break missingId;
      }

      id = R.id.debugVideoPreferenceView;
      PreferenceView debugVideoPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (debugVideoPreferenceView == null) {
        break missingId;
      }

      id = R.id.showLogPreferenceView;
      PreferenceView showLogPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (showLogPreferenceView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unconsumedPurchasesPreferenceView;
      PreferenceView unconsumedPurchasesPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (unconsumedPurchasesPreferenceView == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new FragmentDebugPreferencesBinding((FrameLayout) rootView,
          buyTestSubscriptionPreferenceView, cancelAllPaymentsPreferenceView,
          clearPaymentContextPreferenceView, debugVideoPreferenceView, showLogPreferenceView,
          toolbar, unconsumedPurchasesPreferenceView);
    }
    // Names the missing view by its resource name; getResourceName throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
