/*
 * Binds the fragment_main layout, whose LinearLayout root holds a single required
 * FragmentContainerView. inflate produces the view tree and hands it to bind. bind looks up that
 * one child and either builds the binding or throws with the missing id's resource name.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView bottomNavFragmentContainer;

  private FragmentMainBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView bottomNavFragmentContainer) {
    this.rootView = rootView;
    this.bottomNavFragmentContainer = bottomNavFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's root, which bind then casts.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottomNavFragmentContainer;
      // The child is searched for among rootView's descendants, not rootView itself.
      FragmentContainerView bottomNavFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavFragmentContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout causes ClassCastException here.
      return new FragmentMainBinding((LinearLayout) rootView, bottomNavFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
