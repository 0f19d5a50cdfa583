package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Класс для взаимодействия с элементами вью. */
public final class ViewChannelBinding {

  /**
   * Views for one channel row: logo, name, drag handle, the guide-unavailable layout, the ruble
   * symbol and the list of telecasts.
   */
  @NonNull public final LinearLayout channelLayout;
  @NonNull public final ImageView channelLogoImageView;
  @NonNull public final TextView channelNameTextView;
  @NonNull public final ImageView dragImageView;
  @NonNull public final LinearLayout guideNotAvailableLayout;
  @NonNull public final TextView rubleSymbolView;
  @NonNull public final RecyclerView telecastsRecyclerView;

  /**
   * Seven required views, taken in the same order as the fields.
   */
  public ViewChannelBinding(
      @NonNull final LinearLayout channelLayout,
      @NonNull final ImageView channelLogoImageView,
      @NonNull final TextView channelNameTextView,
      @NonNull final ImageView dragImageView,
      @NonNull final LinearLayout guideNotAvailableLayout,
      @NonNull final TextView rubleSymbolView,
      @NonNull final RecyclerView telecastsRecyclerView) {
    // Nothing is copied or checked, so the binding holds the very instances it was given,
    // including the RecyclerView.
    this.channelLayout = channelLayout;
    this.channelLogoImageView = channelLogoImageView;
    this.channelNameTextView = channelNameTextView;
    this.dragImageView = dragImageView;
    this.guideNotAvailableLayout = guideNotAvailableLayout;
    this.rubleSymbolView = rubleSymbolView;
    this.telecastsRecyclerView = telecastsRecyclerView;
  }
}
