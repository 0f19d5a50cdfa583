/*
 * Binds fragment_channels_player_details, a CoordinatorLayout root with a channel logo image, a
 * TabLayout and a FavoriteView. Creation always passes through bind, which finds the three views
 * by id. It fails with the name of the first missing id, and otherwise wraps the views together
 * with the cast root.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import tv.beltenia.app.R;
import tv.beltenia.app.favorites.views.FavoriteView;

/**
 * Holds the channel player details views.
 */
public final class FragmentChannelsPlayerDetailsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView channelLogoImageView;

  /**
   * A TabLayout with no pager bound here, so tab selection handling is up to the caller.
   */
  @NonNull
  public final TabLayout channelsPlayerTabLayout;

  /**
   * Typed as the project FavoriteView; bind's assignment casts to it, so a different class at
   * R.id.favoritesView throws ClassCastException.
   */
  @NonNull
  public final FavoriteView favoritesView;

  public FragmentChannelsPlayerDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView channelLogoImageView, @NonNull TabLayout channelsPlayerTabLayout,
      @NonNull FavoriteView favoritesView) {
    this.rootView = rootView;
    this.channelLogoImageView = channelLogoImageView;
    this.channelsPlayerTabLayout = channelsPlayerTabLayout;
    this.favoritesView = favoritesView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelsPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelsPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so bind gets the layout root; addView below does the attaching when
    // requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_channels_player_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelsPlayerDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before looking it up, so after a break id names the view that was
    // missing.
    missingId: {
      id = R.id.channelLogoImageView;
      ImageView channelLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (channelLogoImageView == null) {
        break missingId;
      }

      id = R.id.channelsPlayerTabLayout;
      TabLayout channelsPlayerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelsPlayerTabLayout == null) {
        break missingId;
      }

      id = R.id.favoritesView;
      FavoriteView favoritesView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesView == null) {
        break missingId;
      }

      return new FragmentChannelsPlayerDetailsBinding((CoordinatorLayout) rootView,
          channelLogoImageView, channelsPlayerTabLayout, favoritesView);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
