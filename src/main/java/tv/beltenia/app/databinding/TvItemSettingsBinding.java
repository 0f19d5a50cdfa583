/*
 * Binds a settings item under a FrameLayout root: an image, title, subtitle, logout and superuser
 * texts, and an inner NonOverlappingLinearLayout. bind looks up the six child ids alphabetically
 * and throws with the name of the first missing one. inflate loads the layout and delegates to
 * bind. The constructor only stores what it is given.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.tv.base.views.NonOverlappingLinearLayout;

public final class TvItemSettingsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView logoutTextView;

  /**
   * Found by id beneath the root, so it is a different view from rootView. Its type is the app's
   * NonOverlappingLinearLayout, not a FrameLayout like the root.
   */
  @NonNull
  public final NonOverlappingLinearLayout rootLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView superuserTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Four TextViews are passed by position, so the order of logoutTextView, subtitleTextView,
   * superuserTextView and titleTextView must match the call in bind.
   */
  public TvItemSettingsBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView logoutTextView, @NonNull NonOverlappingLinearLayout rootLayout,
      @NonNull TextView subtitleTextView, @NonNull TextView superuserTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.logoutTextView = logoutTextView;
    this.rootLayout = rootLayout;
    this.subtitleTextView = subtitleTextView;
    this.superuserTextView = superuserTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, keeping the return value
    // the layout root.
    View root = inflater.inflate(R.layout.tv_item_settings, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id is the view that was missing.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.logoutTextView;
      TextView logoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoutTextView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      // A view under rootLayout that is not a NonOverlappingLinearLayout makes this assignment
      // throw ClassCastException.
      NonOverlappingLinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.superuserTextView;
      TextView superuserTextView = ViewBindings.findChildViewById(rootView, id);
      if (superuserTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root still has to be a FrameLayout for the
      // cast.
      return new TvItemSettingsBinding((FrameLayout) rootView, imageView, logoutTextView,
          rootLayout, subtitleTextView, superuserTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout that has every view checked before superuserTextView but lacks
    // superuserTextView reports superuserTextView here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
