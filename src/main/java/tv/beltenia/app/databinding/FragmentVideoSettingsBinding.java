package tv.beltenia.app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import tv.beltenia.app.settings.views.PreferenceView;

/**
 * Holds the video settings screen. All seven preferences are PreferenceView instances, so only the
 * field name tells them apart.
 */
public final class FragmentVideoSettingsBinding {
  @NonNull
  public final PreferenceView autoPlayPreferenceView;

  @NonNull
  public final PreferenceView backgroundPlaybackPreferenceView;

  @NonNull
  public final PreferenceView controlVolumeBrightnessPreferenceView;

  @NonNull
  public final PreferenceView dataSavingsPreferenceView;

  @NonNull
  public final PreferenceView pictureInPicturePreferenceView;

  @NonNull
  public final PreferenceView preferredChannelLogoPreferenceView;

  @NonNull
  public final PreferenceView preferredQualityPreferenceView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Seven consecutive PreferenceView parameters mean that passing two in the wrong order compiles
   * without error and binds each field to the wrong preference row. The CoordinatorLayout root is
   * not stored.
   */
  public FragmentVideoSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PreferenceView autoPlayPreferenceView,
      @NonNull PreferenceView backgroundPlaybackPreferenceView,
      @NonNull PreferenceView controlVolumeBrightnessPreferenceView,
      @NonNull PreferenceView dataSavingsPreferenceView,
      @NonNull PreferenceView pictureInPicturePreferenceView,
      @NonNull PreferenceView preferredChannelLogoPreferenceView,
      @NonNull PreferenceView preferredQualityPreferenceView, @NonNull Toolbar toolbar) {
    this.autoPlayPreferenceView = autoPlayPreferenceView;
    this.backgroundPlaybackPreferenceView = backgroundPlaybackPreferenceView;
    this.controlVolumeBrightnessPreferenceView = controlVolumeBrightnessPreferenceView;
    this.dataSavingsPreferenceView = dataSavingsPreferenceView;
    this.pictureInPicturePreferenceView = pictureInPicturePreferenceView;
    this.preferredChannelLogoPreferenceView = preferredChannelLogoPreferenceView;
    this.preferredQualityPreferenceView = preferredQualityPreferenceView;
    this.toolbar = toolbar;
  }
}
