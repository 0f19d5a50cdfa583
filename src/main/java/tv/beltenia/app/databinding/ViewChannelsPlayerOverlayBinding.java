package tv.beltenia.app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

/** Класс для взаимодействия с элементами вью. */
public final class ViewChannelsPlayerOverlayBinding {

  /**
   * Only the channel logo and the tab layout are kept.
   */
  @NonNull public final ImageView channelLogoImageView;
  @NonNull public final TabLayout channelsPlayerTabLayout;

  /**
   * logoView is required but not stored, so it cannot be reached through this binding.
   */
  public ViewChannelsPlayerOverlayBinding(
      @NonNull final ImageView channelLogoImageView,
      @NonNull final TabLayout channelsPlayerTabLayout,
      @NonNull final ImageView logoView) {
    this.channelLogoImageView = channelLogoImageView;
    this.channelsPlayerTabLayout = channelsPlayerTabLayout;
  }
}
