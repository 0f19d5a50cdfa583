package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.serials.views.LegalLineView;
import tv.beltenia.app.serials.views.serialSeasons.SerialSeasonsLayout;

/**
 * Binds the details panel of the serials player, split into a top AppBarLayout and a bottom
 * NestedScrollView.
 */
public final class FragmentSerialsPlayerDetailsBinding {
  @NonNull
  public final NestedScrollView bottomContentLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final LegalLineView legalLineView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final TextView recommendationsTextView;

  @NonNull
  public final SerialSeasonsLayout seasonsLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final AppBarLayout topContentLayout;

  /**
   * The CoordinatorLayout root is accepted but not stored.
   */
  public FragmentSerialsPlayerDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView bottomContentLayout, @NonNull TextView descriptionTextView,
      @NonNull RecyclerView itemsRecyclerView, @NonNull LegalLineView legalLineView,
      @NonNull LoadingStateView loadingStateView, @NonNull TextView recommendationsTextView,
      @NonNull SerialSeasonsLayout seasonsLayout, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull AppBarLayout topContentLayout) {
    // bottomContentLayout is a NestedScrollView, so it scrolls its own content apart from the top
    // AppBarLayout.
    this.bottomContentLayout = bottomContentLayout;
    this.descriptionTextView = descriptionTextView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.legalLineView = legalLineView;
    this.loadingStateView = loadingStateView;
    this.recommendationsTextView = recommendationsTextView;
    this.seasonsLayout = seasonsLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topContentLayout = topContentLayout;
  }
}
