/*
 * Keeps references to the close and open-settings buttons of the TV screen shown when no Google
 * account is present. inflate builds the layout with a frame root and optionally adds it to a
 * parent. bind then finds both buttons by id. If either button is absent, binding throws
 * NullPointerException naming the missing id.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * View binding for the tv_fragment_no_google_account layout. This class contains references to the
 * views within the layout and handles the inflation of the view.
 */
public final class TvFragmentNoGoogleAccountBinding implements ViewBinding {
  public final Button closeButton;

  public final Button openSettingsButton;

  public final FrameLayout rootView;

  /**
   * Only bind calls this, after checking that both buttons exist.
   */
  public TvFragmentNoGoogleAccountBinding(FrameLayout rootView,
      Button closeButton, Button openSettingsButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.openSettingsButton = openSettingsButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TvFragmentNoGoogleAccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params but is not attached, so bind receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.tv_fragment_no_google_account, parent, false);
    // When attachToParent is true, parent must be non-null for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TvFragmentNoGoogleAccountBinding bind(View rootView) {
    int id;
    missingId: {
      // The close button is checked first, so if both buttons are missing the error names the
      // close button's id.
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.openSettingsButton;
      Button openSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (openSettingsButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type fails with ClassCastException.
      return new TvFragmentNoGoogleAccountBinding((FrameLayout) rootView, closeButton,
          openSettingsButton);
    }
    // id still holds the id of the lookup that failed, and it is turned into its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
