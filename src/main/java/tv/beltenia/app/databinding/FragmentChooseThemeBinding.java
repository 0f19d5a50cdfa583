package tv.beltenia.app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import tv.beltenia.app.settings.theme.ChooseThemeButton;

/**
 * Holds the theme chooser views; the three buttons share one type, so the constructor order dark,
 * light, system must be kept.
 */
public final class FragmentChooseThemeBinding {
  @NonNull
  public final ChooseThemeButton darkThemeButton;

  @NonNull
  public final ChooseThemeButton lightThemeButton;

  @NonNull
  public final ChooseThemeButton systemThemeButton;

  @NonNull
  public final Toolbar toolbar;

  public FragmentChooseThemeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ChooseThemeButton darkThemeButton, @NonNull ChooseThemeButton lightThemeButton,
      @NonNull ChooseThemeButton systemThemeButton, @NonNull Toolbar toolbar) {
    this.darkThemeButton = darkThemeButton;
    this.lightThemeButton = lightThemeButton;
    this.systemThemeButton = systemThemeButton;
    this.toolbar = toolbar;
  }

}
