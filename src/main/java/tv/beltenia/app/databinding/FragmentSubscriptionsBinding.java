package tv.beltenia.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the views of the subscriptions list layout. The FrameLayout root is not retained, and only
 * the loading view, list, refresh layout and toolbar are kept.
 */
public final class FragmentSubscriptionsBinding {
  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * rootView is accepted for signature consistency but never assigned to a field.
   */
  public FragmentSubscriptionsBinding(@NonNull FrameLayout rootView,
      @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LoadingStateView loadingStateView) {
    this.loadingStateView = loadingStateView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }
}
