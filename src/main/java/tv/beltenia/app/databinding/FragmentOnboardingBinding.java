package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the onboarding pager views. The rootView argument is not stored. The carousel layout is
 * independent of the ViewPager2, so page changes must be reflected there by the caller.
 */
public final class FragmentOnboardingBinding {
  @NonNull
  public final LinearLayout carouselLinearLayout;

  @NonNull
  public final ImageView closeButtonImage;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout carouselLinearLayout, @NonNull ImageView closeButtonImage,
      @NonNull ViewPager2 viewPager) {
    this.carouselLinearLayout = carouselLinearLayout;
    this.closeButtonImage = closeButtonImage;
    this.viewPager = viewPager;
  }
}
