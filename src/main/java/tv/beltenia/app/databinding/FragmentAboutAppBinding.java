package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import tv.beltenia.app.settings.views.PreferenceView;

/**
 * Binding for the About screen: a toolbar, two preference rows and a version label. The root is
 * not kept.
 */
public final class FragmentAboutAppBinding {
  @NonNull
  public final PreferenceView privacyPolicyPreferenceView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PreferenceView userAgreementPreferenceView;

  @NonNull
  public final TextView versionTextView;

  public FragmentAboutAppBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PreferenceView privacyPolicyPreferenceView, @NonNull Toolbar toolbar,
      @NonNull PreferenceView userAgreementPreferenceView, @NonNull TextView versionTextView) {
    this.privacyPolicyPreferenceView = privacyPolicyPreferenceView;
    this.toolbar = toolbar;
    this.userAgreementPreferenceView = userAgreementPreferenceView;
    this.versionTextView = versionTextView;
  }
}
