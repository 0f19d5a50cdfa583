package tv.beltenia.app.databinding;

import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the video quality settings screen. Only the radio group and toolbar are kept, not the
 * CoordinatorLayout root.
 */
public final class FragmentVideoQualitySettingsBinding {
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Toolbar toolbar;

  public FragmentVideoQualitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull Toolbar toolbar) {
    this.radioGroup = radioGroup;
    this.toolbar = toolbar;
  }
}
