package tv.beltenia.app.databinding;

import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TvFragmentFullTelecastDetailsBinding {
  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TableLayout propertiesTableLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * rootView is taken but not stored; four of the remaining parameters are TextViews, so their
   * order matters.
   */
  public TvFragmentFullTelecastDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull TableLayout propertiesTableLayout,
      @NonNull TextView subtitleTextView, @NonNull TextView timeTextView,
      @NonNull TextView titleTextView) {
    this.descriptionTextView = descriptionTextView;
    this.propertiesTableLayout = propertiesTableLayout;
    this.subtitleTextView = subtitleTextView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }
}
