package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the coupon activation screen. contentGroup is a ConstraintLayout Group, so changing
 * its visibility affects every view it references.
 */
public final class FragmentActivateCouponBinding {
  @NonNull
  public final Button activateButton;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final AppCompatEditText couponEditText;

  /**
   * The edit text sits inside this TextInputLayout. Errors and hints are usually set on the
   * layout, not on the edit text.
   */
  @NonNull
  public final TextInputLayout couponTextInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  public FragmentActivateCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button activateButton, @NonNull Group contentGroup,
      @NonNull AppCompatEditText couponEditText, @NonNull TextInputLayout couponTextInputLayout,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.activateButton = activateButton;
    this.contentGroup = contentGroup;
    this.couponEditText = couponEditText;
    this.couponTextInputLayout = couponTextInputLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }
}
