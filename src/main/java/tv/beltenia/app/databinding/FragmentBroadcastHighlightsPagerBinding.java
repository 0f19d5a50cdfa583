package tv.beltenia.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the broadcast highlights pager screen; every field is assigned once in the
 * constructor and never reassigned.
 */
public final class FragmentBroadcastHighlightsPagerBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The rootView parameter is taken but not stored, so callers keep their own reference to the
   * root if they need it.
   */
  public FragmentBroadcastHighlightsPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerView, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.dividerView = dividerView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

}
