package tv.beltenia.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Binds one episode page: a loading state over a RecyclerView.
 */
public final class FragmentSerialDetailSeasonsEpisodePagerBinding {
  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The root FrameLayout parameter is accepted but not stored in any field.
   */
  public FragmentSerialDetailSeasonsEpisodePagerBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingStateView loadingStateView, @NonNull RecyclerView recyclerView) {
    this.loadingStateView = loadingStateView;
    this.recyclerView = recyclerView;
  }
}
