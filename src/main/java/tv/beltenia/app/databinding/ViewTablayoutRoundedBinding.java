/*
 * Binds the view_tablayout_rounded layout, whose root is itself the TabLayout, so the binding
 * holds only that root view. The inflate overloads inflate the layout and pass the result to bind.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import tv.beltenia.app.R;

public final class ViewTablayoutRoundedBinding implements ViewBinding {
  @NonNull
  public final TabLayout rootView;

  public ViewTablayoutRoundedBinding(@NonNull TabLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTablayoutRoundedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTablayoutRoundedBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tablayout_rounded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTablayoutRoundedBinding bind(@NonNull View rootView) {
    // With no child views to look up, the only check is on the root itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The inflated root must be a TabLayout, or the cast throws ClassCastException.
    return new ViewTablayoutRoundedBinding((TabLayout) rootView);
  }
}
