/*
 * Binds the tree-header layout, whose root is itself a single TextView, so no child lookup is
 * needed. inflate creates the view detached, adds it to the parent only when asked, and hands it
 * to bind, which null-checks and wraps the root.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import tv.beltenia.app.R;

/**
 * View binding for the view_filter_tree_header layout.
 */
public final class ViewFilterTreeHeaderBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ViewFilterTreeHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterTreeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterTreeHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is always inflated detached so the returned view is the TextView root; attaching
    // with addView requires a non-null parent.
    View root = inflater.inflate(R.layout.view_filter_tree_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterTreeHeaderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so null is rejected here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a TextView; any other type throws
    // ClassCastException.
    return new ViewFilterTreeHeaderBinding((TextView) rootView);
  }
}
