package tv.beltenia.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.pin.views.AdultWarningView;

/**
 * Holds the views of the telecast list layout, which has no toolbar. The FrameLayout root is
 * accepted but not stored.
 */
public final class FragmentTelecastsBinding {
  @NonNull
  public final AdultWarningView adultWarningView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Parameters are in alphabetical order, and rootView is not retained.
   */
  public FragmentTelecastsBinding(@NonNull FrameLayout rootView,
      @NonNull AdultWarningView adultWarningView, @NonNull LoadingStateView loadingStateView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.adultWarningView = adultWarningView;
    this.loadingStateView = loadingStateView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
