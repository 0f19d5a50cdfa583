package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import tv.beltenia.app.tv.main.LeanbackTabLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class TvFragmentMainBinding {
  @NonNull
  public final LeanbackTabLayout tabLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * rootView is accepted but dropped; the tabs, title and pager are the only views kept.
   */
  public TvFragmentMainBinding(@NonNull FrameLayout rootView, @NonNull LeanbackTabLayout tabLayout,
      @NonNull LinearLayout titleLayout, @NonNull ViewPager2 viewPager) {
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }
}
