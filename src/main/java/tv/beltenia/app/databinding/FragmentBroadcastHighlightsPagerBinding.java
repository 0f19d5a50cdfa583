/*
 * Binds the fragment_broadcast_highlights_pager layout to a ConstraintLayout root that holds a
 * toolbar, a TabLayout, a divider and a ViewPager2. Both inflate overloads end in bind, which
 * resolves the four views by id in a fixed order. It builds the object only when every one is
 * found, and otherwise throws with the resource name of the first missing id.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tv.beltenia.app.R;

/**
 * View binding for the fragment_broadcast_highlights_pager layout.
 */
public final class FragmentBroadcastHighlightsPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class may sit at R.id.dividerView without failing the cast
   * in bind.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The pager and tabLayout are bound separately and nothing here links them, so any syncing of
   * tabs and pages is set up by the caller.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public FragmentBroadcastHighlightsPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerView, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBroadcastHighlightsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBroadcastHighlightsPagerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; the view is added to it below when
    // attachToParent is true, and a null parent with true throws.
    View root = inflater.inflate(R.layout.fragment_broadcast_highlights_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBroadcastHighlightsPagerBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id naming that view; the constructor call
    // at the end runs only when all four succeed.
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentBroadcastHighlightsPagerBinding((ConstraintLayout) rootView, dividerView,
          tabLayout, toolbar, viewPager);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
