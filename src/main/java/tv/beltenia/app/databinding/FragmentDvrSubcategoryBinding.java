package tv.beltenia.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the DVR subcategory list views; the root FrameLayout is not stored.
 */
public final class FragmentDvrSubcategoryBinding {
  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * loadingStateView is the last argument but is assigned before swipeRefreshLayout; order does
   * not matter here because each field is set independently.
   */
  public FragmentDvrSubcategoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView itemsRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull LoadingStateView loadingStateView) {
    this.itemsRecyclerView = itemsRecyclerView;
    this.loadingStateView = loadingStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

}
