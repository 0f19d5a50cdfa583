package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of one onboarding page. The rootView argument is not stored; all four fields are
 * set once and never change.
 */
public final class FragmentOnboardingPageBinding {
  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Button doLoginButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  public FragmentOnboardingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull Button doLoginButton,
      @NonNull ImageView imageView, @NonNull TextView titleTextView) {
    this.descriptionTextView = descriptionTextView;
    this.doLoginButton = doLoginButton;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }
}
