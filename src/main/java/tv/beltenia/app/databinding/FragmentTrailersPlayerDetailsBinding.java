package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the views of the trailer player details layout. The FrameLayout root is not stored, and
 * the six children are kept as final non-null fields.
 */
public final class FragmentTrailersPlayerDetailsBinding {
  @NonNull
  public final RecyclerView actorsRecyclerView;

  @NonNull
  public final TextView actorsTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final TextView propertiesTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * actorsTextView, descriptionTextView, propertiesTextView and titleTextView share one type, so
   * argument order must match the field order exactly.
   */
  public FragmentTrailersPlayerDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView actorsRecyclerView, @NonNull TextView actorsTextView,
      @NonNull TextView descriptionTextView, @NonNull LoadingStateView loadingStateView,
      @NonNull TextView propertiesTextView, @NonNull TextView titleTextView) {
    this.actorsRecyclerView = actorsRecyclerView;
    this.actorsTextView = actorsTextView;
    this.descriptionTextView = descriptionTextView;
    this.loadingStateView = loadingStateView;
    this.propertiesTextView = propertiesTextView;
    this.titleTextView = titleTextView;
  }
}
