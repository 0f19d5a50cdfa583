package tv.beltenia.app.databinding;

import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the views of the full serial details screen; the root layout passed in is not kept.
 */
public final class TvFragmentFullSerialDetailsBinding {
  @NonNull
  public final TextView adultDetailsTextView;

  @NonNull
  public final TextView adultTitleTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout drugHarmfulLinearLayout;

  @NonNull
  public final TableLayout propertiesTableLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Five TextView parameters sit between other types, so keep the argument order matched to the
   * names when calling.
   */
  public TvFragmentFullSerialDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adultDetailsTextView, @NonNull TextView adultTitleTextView,
      @NonNull TextView descriptionTextView, @NonNull LinearLayout drugHarmfulLinearLayout,
      @NonNull TableLayout propertiesTableLayout, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.adultDetailsTextView = adultDetailsTextView;
    this.adultTitleTextView = adultTitleTextView;
    this.descriptionTextView = descriptionTextView;
    this.drugHarmfulLinearLayout = drugHarmfulLinearLayout;
    this.propertiesTableLayout = propertiesTableLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }
}
