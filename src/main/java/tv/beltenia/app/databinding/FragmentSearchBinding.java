package tv.beltenia.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.search.views.SearchBarView;

/**
 * Binds the search screen: a feed list, a loading state and the search bar.
 */
public final class FragmentSearchBinding {
  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final SearchBarView searchBarView;

  /**
   * The root FrameLayout parameter is not kept, so callers that need the root must hold it
   * themselves.
   */
  public FragmentSearchBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView feedRecyclerView, @NonNull LoadingStateView loadingStateView,
      @NonNull SearchBarView searchBarView) {
    this.feedRecyclerView = feedRecyclerView;
    this.loadingStateView = loadingStateView;
    this.searchBarView = searchBarView;
  }
}
