package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Binds only the close button, connect button and toolbar of the satellite offer layout.
 */
public final class FragmentSatelliteOfferBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The root FrameLayout is accepted but not stored.
   */
  public FragmentSatelliteOfferBinding(@NonNull FrameLayout rootView,
      @NonNull Button closeButton, @NonNull Button connectButton, @NonNull Toolbar toolbar) {
    this.closeButton = closeButton;
    this.connectButton = connectButton;
    this.toolbar = toolbar;
  }
}
