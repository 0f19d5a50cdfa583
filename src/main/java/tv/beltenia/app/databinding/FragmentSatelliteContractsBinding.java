package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds one final reference per view of the satellite contracts list layout. Fields are public and
 * final, so they cannot be reassigned after construction.
 */
public final class FragmentSatelliteContractsBinding {
  @NonNull
  public final TextView addContractTextView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final LinearLayout onlineTvActiveLayout;

  @NonNull
  public final LinearLayout onlineTvNotActiveLayout;

  @NonNull
  public final TextView promoTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The root FrameLayout parameter is dropped and never kept as a field.
   */
  public FragmentSatelliteContractsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addContractTextView, @NonNull LinearLayout contentLayout,
      @NonNull LoadingStateView loadingStateView, @NonNull LinearLayout onlineTvActiveLayout,
      @NonNull LinearLayout onlineTvNotActiveLayout, @NonNull TextView promoTextView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.addContractTextView = addContractTextView;
    this.contentLayout = contentLayout;
    this.loadingStateView = loadingStateView;
    // Both the active and the not-active online TV layouts are always bound, so either can be
    // reached whatever the state shown.
    this.onlineTvActiveLayout = onlineTvActiveLayout;
    this.onlineTvNotActiveLayout = onlineTvNotActiveLayout;
    this.promoTextView = promoTextView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }
}
