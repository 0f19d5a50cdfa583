package tv.beltenia.app.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.sport.views.HighlightsPlayerOverlayView;

/**
 * Keeps only the content layout and loading state view; the root, close button and list are taken
 * but not stored.
 */
public final class ViewHighlightsPlayerOverlayBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadingStateView loadingStateView;

  public ViewHighlightsPlayerOverlayBinding(@NonNull HighlightsPlayerOverlayView rootView,
      @NonNull ImageButton closeButton, @NonNull LinearLayout contentLayout,
      @NonNull LoadingStateView loadingStateView, @NonNull RecyclerView recyclerView) {
    this.contentLayout = contentLayout;
    this.loadingStateView = loadingStateView;
  }
}
