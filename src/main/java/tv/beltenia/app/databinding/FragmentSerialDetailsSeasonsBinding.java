package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Binds the seasons screen: tabs, a ViewPager2, title, toolbar and loading state.
 */
public final class FragmentSerialDetailsSeasonsBinding {
  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The root is a ConstraintLayout and is not stored. The tabLayout and viewPager are separate
   * fields; this class does not link them.
   */
  public FragmentSerialDetailsSeasonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingStateView loadingStateView, @NonNull TabLayout tabLayout,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.loadingStateView = loadingStateView;
    this.tabLayout = tabLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
