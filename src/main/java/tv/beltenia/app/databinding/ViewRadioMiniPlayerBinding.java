package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Views of the radio mini player, merged into the player view: logo, titles and playback controls.
 */
public final class ViewRadioMiniPlayerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ImageView nextImageView;

  @NonNull
  public final ImageView playPauseImageView;

  @NonNull
  public final ImageView previousImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  public ViewRadioMiniPlayerBinding(@NonNull View rootView, @NonNull ImageView closeImageView,
      @NonNull ImageView logoImageView, @NonNull ImageView nextImageView,
      @NonNull ImageView playPauseImageView, @NonNull ImageView previousImageView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.logoImageView = logoImageView;
    this.nextImageView = nextImageView;
    this.playPauseImageView = playPauseImageView;
    this.previousImageView = previousImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRadioMiniPlayerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_radio_mini_player, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRadioMiniPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.nextImageView;
      ImageView nextImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextImageView == null) {
        break missingId;
      }

      id = R.id.playPauseImageView;
      ImageView playPauseImageView = ViewBindings.findChildViewById(rootView, id);
      if (playPauseImageView == null) {
        break missingId;
      }

      id = R.id.previousImageView;
      ImageView previousImageView = ViewBindings.findChildViewById(rootView, id);
      if (previousImageView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ViewRadioMiniPlayerBinding((View) rootView, closeImageView, logoImageView,
          nextImageView, playPauseImageView, previousImageView, subtitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
