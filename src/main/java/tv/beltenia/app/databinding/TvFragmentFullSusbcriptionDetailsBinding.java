package tv.beltenia.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class TvFragmentFullSusbcriptionDetailsBinding {
  @NonNull
  public final RecyclerView availabilityRecyclerView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The root LinearLayout is required by the signature but not kept in any field.
   */
  public TvFragmentFullSusbcriptionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView availabilityRecyclerView, @NonNull TextView descriptionTextView,
      @NonNull TextView titleTextView) {
    this.availabilityRecyclerView = availabilityRecyclerView;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }
}
