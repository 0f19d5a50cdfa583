/*
 * Binds the main screen: a LeanbackTabLayout, a title LinearLayout and a ViewPager2, all under a
 * FrameLayout root. bind finds the three children by id in order and throws on the first missing
 * one; inflate loads the layout and delegates to bind. The binding only holds the views; linking
 * tabs to pager pages is not done here.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import tv.beltenia.app.R;
import tv.beltenia.app.tv.main.LeanbackTabLayout;

public final class TvFragmentMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared as the app's LeanbackTabLayout. The layout must use that class under this id, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LeanbackTabLayout tabLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public TvFragmentMainBinding(@NonNull FrameLayout rootView, @NonNull LeanbackTabLayout tabLayout,
      @NonNull LinearLayout titleLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentMainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root; parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.tv_fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabLayout;
      // tabLayout is checked first, so a layout missing both it and viewPager reports tabLayout.
      LeanbackTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All three lookups have succeeded here; the arguments follow the field order tab, title,
      // pager.
      return new TvFragmentMainBinding((FrameLayout) rootView, tabLayout, titleLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
