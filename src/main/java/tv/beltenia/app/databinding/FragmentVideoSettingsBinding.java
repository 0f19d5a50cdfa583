/*
 * Inflates the video settings layout and resolves seven PreferenceView rows plus a toolbar under a
 * coordinator root. The inflate overloads end in bind, which looks up each child in declaration
 * order and throws, naming the id, at the first one not found. Since seven fields share the
 * PreferenceView type, the constructor call in bind is the only thing tying each row to its id. A
 * finished binding holds all eight references as final fields.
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
import tv.beltenia.app.settings.views.PreferenceView;

/**
 * Holds final references to the seven PreferenceView rows and the toolbar of the video settings
 * layout, with getRoot returning the CoordinatorLayout root.
 */
public final class FragmentVideoSettingsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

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
   * All seven PreferenceView parameters share a type, so a reordering here or in bind's return
   * call compiles but attaches a row to the wrong setting field.
   */
  public FragmentVideoSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PreferenceView autoPlayPreferenceView,
      @NonNull PreferenceView backgroundPlaybackPreferenceView,
      @NonNull PreferenceView controlVolumeBrightnessPreferenceView,
      @NonNull PreferenceView dataSavingsPreferenceView,
      @NonNull PreferenceView pictureInPicturePreferenceView,
      @NonNull PreferenceView preferredChannelLogoPreferenceView,
      @NonNull PreferenceView preferredQualityPreferenceView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.autoPlayPreferenceView = autoPlayPreferenceView;
    this.backgroundPlaybackPreferenceView = backgroundPlaybackPreferenceView;
    this.controlVolumeBrightnessPreferenceView = controlVolumeBrightnessPreferenceView;
    this.dataSavingsPreferenceView = dataSavingsPreferenceView;
    this.pictureInPicturePreferenceView = pictureInPicturePreferenceView;
    this.preferredChannelLogoPreferenceView = preferredChannelLogoPreferenceView;
    this.preferredQualityPreferenceView = preferredQualityPreferenceView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no container-specific layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; the branch below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Eight checks share the one labeled exit. For instance, if pictureInPicturePreferenceView is
    // absent, the four earlier lookups succeed and the message names that id, while the later
    // three are never looked up.
    missingId: {
      id = R.id.autoPlayPreferenceView;
      PreferenceView autoPlayPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayPreferenceView == null) {
        break missingId;
      }

      id = R.id.backgroundPlaybackPreferenceView;
      PreferenceView backgroundPlaybackPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPlaybackPreferenceView == null) {
        break missingId;
      }

      id = R.id.controlVolumeBrightnessPreferenceView;
      PreferenceView controlVolumeBrightnessPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (controlVolumeBrightnessPreferenceView == null) {
        break missingId;
      }

      id = R.id.dataSavingsPreferenceView;
      PreferenceView dataSavingsPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (dataSavingsPreferenceView == null) {
        break missingId;
      }

      id = R.id.pictureInPicturePreferenceView;
      PreferenceView pictureInPicturePreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (pictureInPicturePreferenceView == null) {
        break missingId;
      }

      id = R.id.preferredChannelLogoPreferenceView;
      PreferenceView preferredChannelLogoPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (preferredChannelLogoPreferenceView == null) {
        break missingId;
      }

      id = R.id.preferredQualityPreferenceView;
      PreferenceView preferredQualityPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (preferredQualityPreferenceView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout is the last step, reached only when all eight lookups
      // returned non-null views.
      return new FragmentVideoSettingsBinding((CoordinatorLayout) rootView, autoPlayPreferenceView,
          backgroundPlaybackPreferenceView, controlVolumeBrightnessPreferenceView,
          dataSavingsPreferenceView, pictureInPicturePreferenceView,
          preferredChannelLogoPreferenceView, preferredQualityPreferenceView, toolbar);
    }
    // id holds the failed lookup and is turned into its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
