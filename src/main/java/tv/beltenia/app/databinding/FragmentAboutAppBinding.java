/*
 * Binds the fragment_about_app layout, whose root must be a CoordinatorLayout, to four typed child
 * references. Callers either inflate the layout through an inflate overload or hand an existing
 * view to bind. Either way, bind checks the children in a fixed order and stops at the first one
 * missing.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.settings.views.PreferenceView;

/**
 * Binding for the About screen: a toolbar, two preference rows and a version label.
 */
public final class FragmentAboutAppBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * PreferenceView is an app class, so the layout element with this id, like the user agreement
   * one, must be that class or a subclass for bind's implicit cast to succeed.
   */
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
    this.rootView = rootView;
    this.privacyPolicyPreferenceView = privacyPolicyPreferenceView;
    this.toolbar = toolbar;
    this.userAgreementPreferenceView = userAgreementPreferenceView;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed to the inflater, because attaching there would make it return
    // the parent instead of the layout's root. addView attaches afterwards, so bind always
    // receives the root.
    View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutAppBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is privacy policy, toolbar, user agreement, then version. For example, if both
    // toolbar and versionTextView are absent, only the toolbar id is named, because the block
    // exits at the first failure.
    missingId: {
      id = R.id.privacyPolicyPreferenceView;
      PreferenceView privacyPolicyPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyPreferenceView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userAgreementPreferenceView;
      PreferenceView userAgreementPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementPreferenceView == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a wrong root type is reported
      // after the missing-view checks, not before them.
      return new FragmentAboutAppBinding((CoordinatorLayout) rootView, privacyPolicyPreferenceView,
          toolbar, userAgreementPreferenceView, versionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
