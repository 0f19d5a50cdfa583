package tv.beltenia.app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the home screen views. Two separate loading state views exist, one for the whole screen
 * and one for the feed, so state changes must target the right one. The rootView argument is not
 * stored.
 */
public final class FragmentHomeBinding {
  @NonNull
  public final LoadingStateView feedLoadingStateView;

  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  public FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LoadingStateView feedLoadingStateView, @NonNull RecyclerView feedRecyclerView,
      @NonNull LoadingStateView loadingStateView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.feedLoadingStateView = feedLoadingStateView;
    this.feedRecyclerView = feedRecyclerView;
    this.loadingStateView = loadingStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }
}
