package tv.beltenia.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the views of the subscription channels layout. The FrameLayout root is accepted but not
 * stored, so only the four child views are reachable.
 */
public final class FragmentSubscriptionChannelsBinding {
  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * All arguments must be non-null, and rootView is not kept in any field.
   */
  public FragmentSubscriptionChannelsBinding(@NonNull FrameLayout rootView,
      @NonNull Toolbar toolbar, @NonNull RecyclerView itemsRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LoadingStateView loadingStateView) {
    this.itemsRecyclerView = itemsRecyclerView;
    this.loadingStateView = loadingStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }
}
