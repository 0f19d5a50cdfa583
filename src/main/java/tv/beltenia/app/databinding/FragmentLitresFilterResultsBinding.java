package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the filter results screen views. The rootView argument is not stored. filtersTextView sits
 * beside the refreshable list, so filter text and list content are updated separately.
 */
public final class FragmentLitresFilterResultsBinding {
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

  public FragmentLitresFilterResultsBinding(@NonNull CoordinatorLayout rootView,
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
