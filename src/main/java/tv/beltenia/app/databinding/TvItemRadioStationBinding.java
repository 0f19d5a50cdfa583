package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.beltenia.app.radio.list.RadioPlayWavesView;
import tv.beltenia.app.tv.base.views.NonOverlappingFrameLayout;

/**
 * Holds the views of one radio station item; unlike most item bindings here, the root view is
 * stored.
 */
public final class TvItemRadioStationBinding {
  @NonNull
  public final NonOverlappingFrameLayout rootView;

  @NonNull
  public final TextView artistTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RadioPlayWavesView radioPlayWavesView;

  @NonNull
  public final TextView stationNameTextView;

  @NonNull
  public final TextView trackTextView;

  /**
   * Three TextViews are positional here, so artist, station and track can be crossed without a
   * compile error.
   */
  public TvItemRadioStationBinding(@NonNull NonOverlappingFrameLayout rootView,
      @NonNull TextView artistTextView, @NonNull ImageView logoImageView,
      @NonNull RadioPlayWavesView radioPlayWavesView, @NonNull TextView stationNameTextView,
      @NonNull TextView trackTextView) {
    this.rootView = rootView;
    this.artistTextView = artistTextView;
    this.logoImageView = logoImageView;
    this.radioPlayWavesView = radioPlayWavesView;
    this.stationNameTextView = stationNameTextView;
    this.trackTextView = trackTextView;
  }
}
