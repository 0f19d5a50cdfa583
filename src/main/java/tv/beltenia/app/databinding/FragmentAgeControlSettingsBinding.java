package tv.beltenia.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Binding for the age-control settings screen, with text actions for changing and recovering the
 * PIN.
 */
public final class FragmentAgeControlSettingsBinding {
  @NonNull
  public final TextView changePinTextView;

  @NonNull
  public final TextView forgotPinTextView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Toolbar toolbar;

  public FragmentAgeControlSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView changePinTextView, @NonNull TextView forgotPinTextView,
      @NonNull LinearLayout layout, @NonNull Toolbar toolbar) {
    this.changePinTextView = changePinTextView;
    this.forgotPinTextView = forgotPinTextView;
    this.layout = layout;
    this.toolbar = toolbar;
  }
}
