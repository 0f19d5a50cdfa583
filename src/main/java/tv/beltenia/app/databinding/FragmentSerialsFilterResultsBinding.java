package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Binds the filter results screen: a filter summary text, the result list, pull-to-refresh, a
 * loading state and the toolbar.
 */
public final class FragmentSerialsFilterResultsBinding {
  @NonNull
  public final TextView filtersTextView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The CoordinatorLayout root is not stored. Both filtersTextView and itemsRecyclerView are
   * TextView/RecyclerView fields set only here.
   */
  public FragmentSerialsFilterResultsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView filtersTextView, @NonNull RecyclerView itemsRecyclerView,
      @NonNull LoadingStateView loadingStateView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.filtersTextView = filtersTextView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.loadingStateView = loadingStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }
}
