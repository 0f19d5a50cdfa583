/*
 * Binds fragment_channel_pager, whose CoordinatorLayout root holds two banner lists, a promo view,
 * a loading state view, a swipe-refresh layout, a ViewPager2, tab containers, two dividers and a
 * toolbar. bind looks up all thirteen child views by id in one pass and only then builds the
 * object; the first id not found is named in a NullPointerException. The layout also contains a
 * second CoordinatorLayout reached by id and a ViewStub for tabs, both exposed as fields. Callers
 * therefore choose which CoordinatorLayout they work with and when the stub is inflated.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import tv.beltenia.app.R;
import tv.beltenia.app.banners.BannersRecyclerView;
import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.channels.views.ChannelInfoBannersRecyclerView;
import tv.beltenia.app.promo.views.PromoView;

/**
 * Holds the channel pager views.
 */
public final class FragmentChannelPagerBinding implements ViewBinding {
  /**
   * The view given to bind; it is distinct from rootLayout, which is a CoordinatorLayout found by
   * id beneath it.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final BannersRecyclerView bannersView;

  @NonNull
  public final FrameLayout categoriesTabContainer;

  @NonNull
  public final ChannelInfoBannersRecyclerView channelInfoBannersView;

  /**
   * Both dividers are typed as plain View, so their class in the layout is not checked.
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

  /**
   * A nested CoordinatorLayout located by R.id.rootLayout; findChildViewById only searches beneath
   * the root, so this is always a different object from rootView.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Reference to the stub as it was at bind time; once the stub is inflated it removes itself from
   * the hierarchy, so this field then points at a detached ViewStub, and the inflated view must be
   * taken from the inflate result.
   */
  @NonNull
  public final ViewStub tabLayoutViewStub;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentChannelPagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BannersRecyclerView bannersView, @NonNull FrameLayout categoriesTabContainer,
      @NonNull ChannelInfoBannersRecyclerView channelInfoBannersView,
      @NonNull View channelsBarDivider, @NonNull View channelsOverlayDivider,
      @NonNull LinearLayout embeddedTabsContainer, @NonNull LoadingStateView loadingStateView,
      @NonNull PromoView promoView, @NonNull CoordinatorLayout rootLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ViewStub tabLayoutViewStub,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPagerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root for bind; attaching
    // to the parent happens only afterwards.
    View root = inflater.inflate(R.layout.fragment_channel_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPagerBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in written order; a break leaves id set to the first view not found.
    missingId: {
      id = R.id.bannersView;
      BannersRecyclerView bannersView = ViewBindings.findChildViewById(rootView, id);
      if (bannersView == null) {
        break missingId;
      }

      id = R.id.categoriesTabContainer;
      FrameLayout categoriesTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriesTabContainer == null) {
        break missingId;
      }

      id = R.id.channelInfoBannersView;
      // Custom list type; the assignment casts the result, so any other class at this id throws
      // ClassCastException rather than returning null.
      ChannelInfoBannersRecyclerView channelInfoBannersView = ViewBindings.findChildViewById(rootView, id);
      if (channelInfoBannersView == null) {
        break missingId;
      }

      id = R.id.channelsBarDivider;
      View channelsBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (channelsBarDivider == null) {
        break missingId;
      }

      id = R.id.channelsOverlayDivider;
      View channelsOverlayDivider = ViewBindings.findChildViewById(rootView, id);
      if (channelsOverlayDivider == null) {
        break missingId;
      }

      id = R.id.embeddedTabsContainer;
      LinearLayout embeddedTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (embeddedTabsContainer == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.promoView;
      PromoView promoView = ViewBindings.findChildViewById(rootView, id);
      if (promoView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      CoordinatorLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // If the stub was inflated before bind runs, it is no longer in the tree, so this lookup
      // returns null and bind throws for tabLayoutViewStub.
      id = R.id.tabLayoutViewStub;
      ViewStub tabLayoutViewStub = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutViewStub == null) {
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

      // The root cast runs last, after all lookups, so a wrong root type surfaces only when every
      // child exists.
      return new FragmentChannelPagerBinding((CoordinatorLayout) rootView, bannersView,
          categoriesTabContainer, channelInfoBannersView, channelsBarDivider,
          channelsOverlayDivider, embeddedTabsContainer, loadingStateView, promoView, rootLayout,
          swipeRefreshLayout, tabLayoutViewStub, toolbar, viewPager);
    }
    // Builds the message from the full resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
