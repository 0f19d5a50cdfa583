package tv.beltenia.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the toolbar, list, refresh layout and loading view of the purchased broadcasts screen. The
 * root view is not kept.
 */
public final class FragmentPurchasedBroadcastsBinding {
  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order here differs from the field order, which is why call sites must follow
   * this signature and not the field list.
   */
  public FragmentPurchasedBroadcastsBinding(@NonNull FrameLayout rootView,
      @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull LoadingStateView loadingStateView) {
    this.loadingStateView = loadingStateView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

}
