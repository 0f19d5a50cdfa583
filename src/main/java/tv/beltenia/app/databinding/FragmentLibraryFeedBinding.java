package tv.beltenia.app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.base.views.RecyclerViewWithTouchIntercept;

/**
 * Holds the library feed views. Unlike several sibling bindings, this one stores rootView, so
 * callers can reach the root CoordinatorLayout directly.
 */
public final class FragmentLibraryFeedBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The feed list is a RecyclerViewWithTouchIntercept rather than a plain RecyclerView, so code
   * expecting the subclass must use this field's type.
   */
  @NonNull
  public final RecyclerViewWithTouchIntercept feedRecyclerView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  public FragmentLibraryFeedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerViewWithTouchIntercept feedRecyclerView,
      @NonNull LoadingStateView loadingStateView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.feedRecyclerView = feedRecyclerView;
    this.loadingStateView = loadingStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }
}
