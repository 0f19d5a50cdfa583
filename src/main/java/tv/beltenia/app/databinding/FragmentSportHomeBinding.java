package tv.beltenia.app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the views of the sport home layout. The constructor takes the Toolbar as its root view and
 * stores it as toolbar, and the CoordinatorLayout argument is accepted but never kept.
 */
public final class FragmentSportHomeBinding {
  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * All arguments are non-null. contentLayout is dropped, so no field exposes it after
   * construction.
   */
  public FragmentSportHomeBinding(@NonNull Toolbar rootView, @NonNull CoordinatorLayout contentLayout,
      @NonNull RecyclerView feedRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull LoadingStateView loadingStateView) {
    this.feedRecyclerView = feedRecyclerView;
    this.loadingStateView = loadingStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    // The toolbar field is the root view passed in, not a separate child of it.
    this.toolbar = rootView;
  }
}
