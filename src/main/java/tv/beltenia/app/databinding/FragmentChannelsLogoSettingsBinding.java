package tv.beltenia.app.databinding;

import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the channels logo settings views; only the radio group and toolbar are kept, and the root
 * is dropped.
 */
public final class FragmentChannelsLogoSettingsBinding {
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Toolbar toolbar;

  public FragmentChannelsLogoSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull Toolbar toolbar) {
    this.radioGroup = radioGroup;
    this.toolbar = toolbar;
  }

}
