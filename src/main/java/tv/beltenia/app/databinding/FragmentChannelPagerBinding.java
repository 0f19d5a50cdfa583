package tv.beltenia.app.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import tv.beltenia.app.banners.BannersRecyclerView;
import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.channels.views.ChannelInfoBannersRecyclerView;
import tv.beltenia.app.promo.views.PromoView;

/**
 * Holds the channel pager views; rootLayout is stored as a separate field from the unstored
 * rootView, although both are CoordinatorLayouts.
 */
public final class FragmentChannelPagerBinding {
  @NonNull
  public final BannersRecyclerView bannersView;

  @NonNull
  public final FrameLayout categoriesTabContainer;

  @NonNull
  public final ChannelInfoBannersRecyclerView channelInfoBannersView;

  /**
   * The two divider fields are plain Views of the same type, so only argument order tells them
   * apart.
   */
  @NonNull
  public final View channelsBarDivider;

  @NonNull
  public final View channelsOverlayDivider;

  @NonNull
  public final LinearLayout embeddedTabsContainer;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final PromoView promoView;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * This is kept as a ViewStub reference; once inflated, a stub is removed from the hierarchy, so
   * this field keeps pointing to the stub and not to the inflated view.
   */
  @NonNull
  public final ViewStub tabLayoutViewStub;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * rootView and rootLayout have the same type and sit at different argument positions, so passing
   * them in the wrong order still compiles.
   */
  public FragmentChannelPagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BannersRecyclerView bannersView, @NonNull FrameLayout categoriesTabContainer,
      @NonNull ChannelInfoBannersRecyclerView channelInfoBannersView,
      @NonNull View channelsBarDivider, @NonNull View channelsOverlayDivider,
      @NonNull LinearLayout embeddedTabsContainer, @NonNull LoadingStateView loadingStateView,
      @NonNull PromoView promoView, @NonNull CoordinatorLayout rootLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ViewStub tabLayoutViewStub,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.bannersView = bannersView;
    this.categoriesTabContainer = categoriesTabContainer;
    this.channelInfoBannersView = channelInfoBannersView;
    this.channelsBarDivider = channelsBarDivider;
    this.channelsOverlayDivider = channelsOverlayDivider;
    this.embeddedTabsContainer = embeddedTabsContainer;
    this.loadingStateView = loadingStateView;
    this.promoView = promoView;
    this.rootLayout = rootLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayoutViewStub = tabLayoutViewStub;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

}
