package tv.beltenia.app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the DVR feed views.
 */
public final class FragmentDvrFeedBinding {
  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Unlike the other bindings, toolbar comes before rootView here, and loadingStateView comes
   * last, so the argument order differs from the field order.
   */
  public FragmentDvrFeedBinding(@NonNull Toolbar toolbar, @NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView feedRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull LoadingStateView loadingStateView) {
    this.feedRecyclerView = feedRecyclerView;
    this.loadingStateView = loadingStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

}
