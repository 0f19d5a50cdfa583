package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.base.views.RecyclerViewWithTouchIntercept;

/**
 * Holds the channels list views; the FrameLayout root passed in is not stored, and promoLayout is
 * a separate FrameLayout field.
 */
public final class FragmentChannelsBinding {
  @NonNull
  public final ImageView closePromoButton;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final FrameLayout promoLayout;

  @NonNull
  public final TextView promoTextView;

  @NonNull
  public final RecyclerViewWithTouchIntercept recyclerView;

  @NonNull
  public final Button saveSortButton;

  /**
   * rootView and promoLayout are both FrameLayouts, so swapping them compiles but binds the wrong
   * view.
   */
  public FragmentChannelsBinding(@NonNull FrameLayout rootView, @NonNull ImageView closePromoButton,
      @NonNull LoadingStateView loadingStateView, @NonNull FrameLayout promoLayout,
      @NonNull TextView promoTextView, @NonNull RecyclerViewWithTouchIntercept recyclerView,
      @NonNull Button saveSortButton) {
    this.closePromoButton = closePromoButton;
    this.loadingStateView = loadingStateView;
    this.promoLayout = promoLayout;
    this.promoTextView = promoTextView;
    this.recyclerView = recyclerView;
    this.saveSortButton = saveSortButton;
  }

}
