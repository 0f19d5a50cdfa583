package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Binds a brief content line. The first argument becomes countTextView.
 */
public final class ViewSubscriptionContentBriefBinding {
  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView nameTextView;

  /**
   * nameText is stored as nameTextView.
   */
  public ViewSubscriptionContentBriefBinding(@NonNull TextView rootView,
      @NonNull TextView nameText) {
    this.countTextView = rootView;
    this.nameTextView = nameText;
  }
}
