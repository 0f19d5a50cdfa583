/*
 * Binds the channels player overlay: a FrameLayout root with a channel logo image, a Material
 * TabLayout and a close button image. inflate builds the tree, and bind resolves the three
 * children in the order logo, tab layout, close button, which matches the constructor, before
 * creating the instance.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import tv.beltenia.app.R;

/** Класс для взаимодействия с элементами вью. */
public final class ViewChannelsPlayerOverlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull public final ImageView channelLogoImageView;
  /**
   * TabLayout comes from the Material Components library; this class adds no tabs to it.
   */
  @NonNull public final TabLayout channelsPlayerTabLayout;

  @NonNull
  public final ImageView closeButton;

  public ViewChannelsPlayerOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView channelLogoImageView, @NonNull TabLayout channelsPlayerTabLayout,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.channelLogoImageView = channelLogoImageView;
    this.channelsPlayerTabLayout = channelsPlayerTabLayout;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChannelsPlayerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's XML layout params are dropped; the caller must supply params when
    // adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChannelsPlayerOverlayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_channels_player_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChannelsPlayerOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out here, so id names the first absent view.
    missingId: {
      id = R.id.channelLogoImageView;
      ImageView channelLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (channelLogoImageView == null) {
        break missingId;
      }

      id = R.id.channelsPlayerTabLayout;
      // The assignment casts to TabLayout; a view of another class under this id throws
      // ClassCastException.
      TabLayout channelsPlayerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelsPlayerTabLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new ViewChannelsPlayerOverlayBinding((FrameLayout) rootView, channelLogoImageView,
          channelsPlayerTabLayout, closeButton);
    }
    // getResourceName maps id to its full resource name for the message; a missing close button,
    // for example, is reported only after the logo and tabs were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
