package tv.beltenia.app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import tv.beltenia.app.settings.views.PreferenceView;

/**
 * Holds the broadcast settings views; the root CoordinatorLayout is passed in but not kept as a
 * field.
 */
public final class FragmentBroadcastSettingsBinding {
  @NonNull
  public final PreferenceView showScorePreferenceView;

  @NonNull
  public final Toolbar toolbar;

  public FragmentBroadcastSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PreferenceView showScorePreferenceView, @NonNull Toolbar toolbar) {
    this.showScorePreferenceView = showScorePreferenceView;
    this.toolbar = toolbar;
  }

}
