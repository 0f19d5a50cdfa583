package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the library filter screen views. The rootView argument is not stored. contentLayout and
 * loadingStateView are separate views, so showing one state may need the other hidden.
 */
public final class FragmentLibraryFilterBinding {
  @NonNull
  public final Button applyFilterButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  public FragmentLibraryFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button applyFilterButton, @NonNull LinearLayout contentLayout,
      @NonNull LoadingStateView loadingStateView, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.applyFilterButton = applyFilterButton;
    this.contentLayout = contentLayout;
    this.loadingStateView = loadingStateView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
