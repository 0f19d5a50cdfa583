/*
 * Binds fragment_choose_theme: a CoordinatorLayout root with a toolbar and three ChooseThemeButton
 * views for dark, light and system themes. inflate delegates to bind, which finds the four views
 * by id and constructs the object only when all exist. Otherwise it throws with the name of the
 * first missing id.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.settings.theme.ChooseThemeButton;

/**
 * Holds the theme chooser views.
 */
public final class FragmentChooseThemeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The three theme buttons share one type and are told apart only by their ids; swapping ids in
   * the layout would swap the fields without any error.
   */
  @NonNull
  public final ChooseThemeButton darkThemeButton;

  @NonNull
  public final ChooseThemeButton lightThemeButton;

  @NonNull
  public final ChooseThemeButton systemThemeButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores references as given; bind supplies them in dark, light, system, toolbar order, matching
   * these parameters.
   */
  public FragmentChooseThemeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ChooseThemeButton darkThemeButton, @NonNull ChooseThemeButton lightThemeButton,
      @NonNull ChooseThemeButton systemThemeButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.darkThemeButton = darkThemeButton;
    this.lightThemeButton = lightThemeButton;
    this.systemThemeButton = systemThemeButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseThemeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; the parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_choose_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Dark is looked up first, then light, system and toolbar; that order decides which missing
      // id is reported.
      id = R.id.darkThemeButton;
      ChooseThemeButton darkThemeButton = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeButton == null) {
        break missingId;
      }

      id = R.id.lightThemeButton;
      ChooseThemeButton lightThemeButton = ViewBindings.findChildViewById(rootView, id);
      if (lightThemeButton == null) {
        break missingId;
      }

      id = R.id.systemThemeButton;
      ChooseThemeButton systemThemeButton = ViewBindings.findChildViewById(rootView, id);
      if (systemThemeButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens last and throws ClassCastException if rootView is not a
      // CoordinatorLayout.
      return new FragmentChooseThemeBinding((CoordinatorLayout) rootView, darkThemeButton,
          lightThemeButton, systemThemeButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
