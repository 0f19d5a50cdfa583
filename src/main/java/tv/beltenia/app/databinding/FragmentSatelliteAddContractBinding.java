package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the screen for adding a satellite contract. The root FrameLayout is not kept.
 */
public final class FragmentSatelliteAddContractBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button continueButton;

  /**
   * This is a plain AppCompatEditText, not a TextInputEditText, so it is wrapped by
   * contractNumberTextInputLayout only through the layout.
   */
  @NonNull
  public final AppCompatEditText contractNumberEditText;

  @NonNull
  public final TextInputLayout contractNumberTextInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatEditText surnameEditText;

  @NonNull
  public final TextInputLayout surnameTextInputLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Both edit texts are AppCompatEditText and both input layouts are TextInputLayout. A swapped
   * pair of arguments would compile but would point each field at the wrong input.
   */
  public FragmentSatelliteAddContractBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull Button continueButton,
      @NonNull AppCompatEditText contractNumberEditText,
      @NonNull TextInputLayout contractNumberTextInputLayout, @NonNull ProgressBar progressBar,
      @NonNull AppCompatEditText surnameEditText,
      @NonNull TextInputLayout surnameTextInputLayout, @NonNull Toolbar toolbar) {
    this.contentLayout = contentLayout;
    this.continueButton = continueButton;
    this.contractNumberEditText = contractNumberEditText;
    this.contractNumberTextInputLayout = contractNumberTextInputLayout;
    this.progressBar = progressBar;
    this.surnameEditText = surnameEditText;
    this.surnameTextInputLayout = surnameTextInputLayout;
    this.toolbar = toolbar;
  }

}
