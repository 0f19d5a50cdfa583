package tv.beltenia.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for a layout whose root is the TabLayout itself. It has no child views to look up.
 */
public final class ViewTablayoutRoundedOverlayBinding implements ViewBinding {
  @NonNull
  private final TabLayout rootView;

  private ViewTablayoutRoundedOverlayBinding(@NonNull TabLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTablayoutRoundedOverlayBinding bind(@NonNull View rootView) {
    // This is the only failure path besides the cast. A root that is not a TabLayout throws
    // ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewTablayoutRoundedOverlayBinding((TabLayout) rootView);
  }
}
