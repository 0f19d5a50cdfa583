package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the payment screen views. The rootView argument is a FrameLayout and is not stored.
 * contentLayout is a ScrollView, while errorTextView and progressBar are separate fields, so the
 * caller decides which of content, error and progress is visible. Three MaterialButton fields
 * cover action, cancel and support.
 */
public final class FragmentPaymentBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView manageSubscriptionsTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView renewHintTextView;

  @NonNull
  public final ShapeableImageView stateImageView;

  @NonNull
  public final TextView stateTextView;

  @NonNull
  public final MaterialButton supportButton;

  @NonNull
  public final Toolbar toolbar;

  public FragmentPaymentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull MaterialButton cancelButton,
      @NonNull ScrollView contentLayout, @NonNull TextView errorTextView,
      @NonNull TextView manageSubscriptionsTextView, @NonNull TextView nameTextView,
      @NonNull TextView priceTextView, @NonNull ProgressBar progressBar,
      @NonNull TextView renewHintTextView, @NonNull ShapeableImageView stateImageView,
      @NonNull TextView stateTextView, @NonNull MaterialButton supportButton,
      @NonNull Toolbar toolbar) {
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.errorTextView = errorTextView;
    this.manageSubscriptionsTextView = manageSubscriptionsTextView;
    this.nameTextView = nameTextView;
    this.priceTextView = priceTextView;
    this.progressBar = progressBar;
    this.renewHintTextView = renewHintTextView;
    this.stateImageView = stateImageView;
    this.stateTextView = stateTextView;
    this.supportButton = supportButton;
    this.toolbar = toolbar;
  }
}
