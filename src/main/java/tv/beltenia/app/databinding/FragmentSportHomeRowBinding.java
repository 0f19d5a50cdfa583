package tv.beltenia.app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the views of the sport home row layout. It has the same shape as FragmentSportHomeBinding,
 * with the Toolbar as root and the CoordinatorLayout argument not stored.
 */
public final class FragmentSportHomeRowBinding {
  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The Toolbar root becomes the toolbar field, and contentLayout is accepted but discarded.
   */
  public FragmentSportHomeRowBinding(@NonNull Toolbar rootView,
      @NonNull CoordinatorLayout contentLayout, @NonNull RecyclerView itemsRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LoadingStateView loadingStateView) {
    this.itemsRecyclerView = itemsRecyclerView;
    this.loadingStateView = loadingStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = rootView;
  }
}
