package tv.beltenia.app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.tabs.TabLayout;

import tv.beltenia.app.favorites.views.FavoriteView;

/**
 * Holds the channel player details views; the root CoordinatorLayout is passed in but not stored.
 */
public final class FragmentChannelsPlayerDetailsBinding {
  @NonNull
  public final ImageView channelLogoImageView;

  @NonNull
  public final TabLayout channelsPlayerTabLayout;

  @NonNull
  public final FavoriteView favoritesView;

  public FragmentChannelsPlayerDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView channelLogoImageView, @NonNull TabLayout channelsPlayerTabLayout,
      @NonNull FavoriteView favoritesView) {
    this.channelLogoImageView = channelLogoImageView;
    this.channelsPlayerTabLayout = channelsPlayerTabLayout;
    this.favoritesView = favoritesView;
  }

}
