/*
 * Inflates or wraps the item_home_free_content layout and keeps only its FrameLayout root. No
 * child views are looked up, so bind has no missing-id path.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import tv.beltenia.app.R;

public final class ItemHomeFreeContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemHomeFreeContentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFreeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFreeContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_free_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFreeContentBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, and casting null would succeed. Without this check, a
    // null argument would produce a holder whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FrameLayout throws ClassCastException here.
    return new ItemHomeFreeContentBinding((FrameLayout) rootView);
  }
}
