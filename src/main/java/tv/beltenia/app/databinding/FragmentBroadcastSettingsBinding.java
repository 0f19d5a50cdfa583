/*
 * Binds fragment_broadcast_settings: a CoordinatorLayout root with a toolbar and one
 * PreferenceView at R.id.showScorePreferenceView. inflate and bind share one path, so an object
 * exists only after both views are found and the cast has confirmed the root is a
 * CoordinatorLayout.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.settings.views.PreferenceView;

/**
 * View binding for the fragment_broadcast_settings layout.
 */
public final class FragmentBroadcastSettingsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * PreferenceView is a project view type; bind's assignment casts the found view to it, so
   * another widget at this id throws ClassCastException.
   */
  @NonNull
  public final PreferenceView showScorePreferenceView;

  @NonNull
  public final Toolbar toolbar;

  public FragmentBroadcastSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PreferenceView showScorePreferenceView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.showScorePreferenceView = showScorePreferenceView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBroadcastSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBroadcastSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the layout root, not the parent, is returned and passed to
    // bind.
    View root = inflater.inflate(R.layout.fragment_broadcast_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBroadcastSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order sets which id the exception names when several are missing:
      // showScorePreferenceView is checked before toolbar.
      id = R.id.showScorePreferenceView;
      PreferenceView showScorePreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (showScorePreferenceView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentBroadcastSettingsBinding((CoordinatorLayout) rootView,
          showScorePreferenceView, toolbar);
    }
    // Runs only after a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
