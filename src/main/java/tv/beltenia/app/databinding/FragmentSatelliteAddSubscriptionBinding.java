package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Holds the views of the screen for adding a satellite subscription. The root FrameLayout is not
 * kept by this class.
 */
public final class FragmentSatelliteAddSubscriptionBinding {
  @NonNull
  public final Button connectButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView contractNumberTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameters contractNumberTextView and priceTextView share a type, so their order must be
   * preserved.
   */
  public FragmentSatelliteAddSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull Button connectButton, @NonNull LinearLayout contentLayout,
      @NonNull TextView contractNumberTextView, @NonNull TextView priceTextView,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.connectButton = connectButton;
    this.contentLayout = contentLayout;
    this.contractNumberTextView = contractNumberTextView;
    this.priceTextView = priceTextView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

}
