package tv.beltenia.app.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the notifications screen views and stores rootView. pageProgressBar is separate from
 * loadingStateView and from the swipe refresh indicator, so each loading style is shown through
 * its own view.
 */
public final class FragmentNotificationsBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final ProgressBar pageProgressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  public FragmentNotificationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LoadingStateView loadingStateView, @NonNull ProgressBar pageProgressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loadingStateView = loadingStateView;
    this.pageProgressBar = pageProgressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }
}
