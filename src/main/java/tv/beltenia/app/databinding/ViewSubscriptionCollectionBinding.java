package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds a subscription collection block. The first argument becomes arrowImageView.
 */
public final class ViewSubscriptionCollectionBinding {
  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * itemsRecyclerView is accepted but not stored. titleText fills titleTextView.
   */
  public ViewSubscriptionCollectionBinding(@NonNull ImageView rootView,
      @NonNull View dividerView, @NonNull LinearLayout headerLayout,
      @NonNull RecyclerView itemsRecyclerView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleText) {
    this.arrowImageView = rootView;
    this.dividerView = dividerView;
    this.headerLayout = headerLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleText;
  }
}
