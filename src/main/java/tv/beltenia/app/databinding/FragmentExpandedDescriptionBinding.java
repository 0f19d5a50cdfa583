/*
 * Gives typed access to the description text and the toolbar of
 * R.layout.fragment_expanded_description under a CoordinatorLayout root. Inflation always goes
 * through bind. bind requires both children and throws a NullPointerException with the resource
 * name of the first one missing.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Holds the text and toolbar of the expanded description screen.
 */
public final class FragmentExpandedDescriptionBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Toolbar toolbar;

  public FragmentExpandedDescriptionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpandedDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root's own layout attributes have no parent to build params
    // from; the three-argument form with a parent supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpandedDescriptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_expanded_description, parent, false);
    // With attachToParent true, the view is added before bind runs, so a failed bind still leaves
    // it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpandedDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run description first, then toolbar, which fixes which id the error names when both
    // are missing.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentExpandedDescriptionBinding((CoordinatorLayout) rootView,
          descriptionTextView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
