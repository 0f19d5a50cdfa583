/*
 * Inflates or wraps the item_home_continue_watching_item layout and exposes its FrameLayout root
 * and eight child views as typed final fields. These include a progress indicator, a shapeable
 * thumbnail, a menu button, text views and a plain gradient view. Both inflate overloads end in
 * bind, which resolves each child by id in alphabetical order of field name. bind builds the
 * holder only when all eight are found and otherwise throws, naming the first absent id. Nothing
 * here sets progress, text or images; callers do that through the fields after binding.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import tv.beltenia.app.R;

public final class ItemHomeContinueWatchingItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

    /**
     * Held as a plain View, so any view class under this id satisfies the lookup, and only View
     * methods are available without a cast.
     */
    @NonNull
    public final View gradientView;
    @NonNull
    public final ImageView menuButton;
    /**
     * The Material LinearProgressIndicator class. A ProgressBar or other view under this id would
     * fail the assignment in bind with ClassCastException.
     */
    @NonNull
    public final LinearProgressIndicator progressIndicator;
    @NonNull
    public final TextView stickerTextView;
    @NonNull
    public final TextView subtitleTextView;
    @NonNull
    public final ShapeableImageView thumbnailImageView;
    @NonNull
    public final TextView timeLeftTextView;
    @NonNull
    public final TextView titleTextView;

  /**
   * Stores the nine references as passed and does no lookups, so it does not enforce that they
   * come from one layout.
   */
  public ItemHomeContinueWatchingItemBinding(@NonNull FrameLayout rootView,
      @NonNull View gradientView, @NonNull ImageView menuButton,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView stickerTextView,
      @NonNull TextView subtitleTextView, @NonNull ShapeableImageView thumbnailImageView,
      @NonNull TextView timeLeftTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.gradientView = gradientView;
    this.menuButton = menuButton;
    this.progressIndicator = progressIndicator;
    this.stickerTextView = stickerTextView;
    this.subtitleTextView = subtitleTextView;
    this.thumbnailImageView = thumbnailImageView;
    this.timeLeftTextView = timeLeftTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeContinueWatchingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container LayoutParams and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeContinueWatchingItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Because attachToRoot is always false, inflate returns the item root rather than parent, and
    // bind searches the right view whether or not attachToParent is set.
    View root = inflater.inflate(R.layout.item_home_continue_watching_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeContinueWatchingItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break leaves id at the failing view. For example, with
    // stickerTextView and titleTextView both absent, the loop stops at stickerTextView and never
    // checks titleTextView.
    missingId: {
      id = R.id.gradientView;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.stickerTextView;
      TextView stickerTextView = ViewBindings.findChildViewById(rootView, id);
      if (stickerTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      ShapeableImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.timeLeftTextView;
      TextView timeLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting a root that is not a FrameLayout throws ClassCastException after all eight
      // children were found.
      return new ItemHomeContinueWatchingItemBinding((FrameLayout) rootView, gradientView,
          menuButton, progressIndicator, stickerTextView, subtitleTextView, thumbnailImageView,
          timeLeftTextView, titleTextView);
    }
    // Converts the failing id into its package:type/name form so the exception identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
