/*
 * Wraps the fragment_age_control_settings layout, rooted at a CoordinatorLayout, with references
 * to two text views, a LinearLayout and a toolbar. inflate builds the tree and bind checks it.
 * bind also works on a view inflated elsewhere, as long as its root is a CoordinatorLayout
 * containing all four ids.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

public final class FragmentAgeControlSettingsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView changePinTextView;

  @NonNull
  public final TextView forgotPinTextView;

  /**
   * Resolved through R.id.layout. The lookup covers only this root's descendants, so a view with
   * that id elsewhere on screen is never picked up.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Toolbar toolbar;

  public FragmentAgeControlSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView changePinTextView, @NonNull TextView forgotPinTextView,
      @NonNull LinearLayout layout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.changePinTextView = changePinTextView;
    this.forgotPinTextView = forgotPinTextView;
    this.layout = layout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgeControlSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgeControlSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, addView attaches the root, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_age_control_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgeControlSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in field order, and any failure jumps past the constructor call. For
    // example, a missing forgotPinTextView leaves id at R.id.forgotPinTextView even though
    // changePinTextView was found.
    missingId: {
      id = R.id.changePinTextView;
      TextView changePinTextView = ViewBindings.findChildViewById(rootView, id);
      if (changePinTextView == null) {
        break missingId;
      }

      id = R.id.forgotPinTextView;
      TextView forgotPinTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPinTextView == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentAgeControlSettingsBinding((CoordinatorLayout) rootView, changePinTextView,
          forgotPinTextView, layout, toolbar);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
