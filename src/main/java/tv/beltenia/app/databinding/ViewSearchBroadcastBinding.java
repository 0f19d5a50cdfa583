package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binds a broadcast search result. The first argument, a ShapeableImageView, becomes
 * broadcastThumbnailImageView.
 */
public final class ViewSearchBroadcastBinding {
  @NonNull
  public final ShapeableImageView broadcastThumbnailImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView purchaseTextView;

  @NonNull
  public final ImageView team1LogoImageView;

  @NonNull
  public final ImageView team2LogoImageView;

  @NonNull
  public final LinearLayout teamsLayout;

  /**
   * The teamsContainer argument is stored as teamsLayout. Both team logo views are required and
   * non-null, even when a broadcast has no teams.
   */
  public ViewSearchBroadcastBinding(@NonNull ShapeableImageView rootView,
      @NonNull TextView dateTextView, @NonNull TextView nameTextView,
      @NonNull TextView purchaseTextView, @NonNull ImageView team1LogoImageView,
      @NonNull ImageView team2LogoImageView, @NonNull LinearLayout teamsContainer) {
    this.broadcastThumbnailImageView = rootView;
    this.dateTextView = dateTextView;
    this.nameTextView = nameTextView;
    this.purchaseTextView = purchaseTextView;
    this.team1LogoImageView = team1LogoImageView;
    this.team2LogoImageView = team2LogoImageView;
    this.teamsLayout = teamsContainer;
  }
}
