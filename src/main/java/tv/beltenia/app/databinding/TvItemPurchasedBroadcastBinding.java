package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the views of one purchased broadcast item, with a logo slot for each of the two teams.
 */
public final class TvItemPurchasedBroadcastBinding {
  @NonNull
  public final TextView eventNameTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView team1LogoImageView;

  @NonNull
  public final ImageView team2LogoImageView;

  @NonNull
  public final LinearLayout teamsLayout;

  @NonNull
  public final TextView timeTextView;

  /**
   * team1 and team2 logos share a type; passing them in the wrong order swaps the displayed sides.
   */
  public TvItemPurchasedBroadcastBinding(@NonNull TextView eventNameTextView,
      @NonNull TextView nameTextView, @NonNull ImageView team1LogoImageView,
      @NonNull ImageView team2LogoImageView, @NonNull LinearLayout teamsLayout,
      @NonNull TextView timeTextView) {
    this.eventNameTextView = eventNameTextView;
    this.nameTextView = nameTextView;
    this.team1LogoImageView = team1LogoImageView;
    this.team2LogoImageView = team2LogoImageView;
    this.teamsLayout = teamsLayout;
    this.timeTextView = timeTextView;
  }
}
