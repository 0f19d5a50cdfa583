/*
 * Inflates or wraps the item_download layout, whose root is a LinearLayout, and exposes its ten
 * child views as final fields. These are text views, a progress bar, two image buttons, a
 * shapeable thumbnail and a frame layout. Both inflate overloads end in bind, which resolves every
 * child by id before constructing anything. A holder therefore either has all ten references or is
 * never built, and the failure names the first absent view. Callers then fill the fields and use
 * getRoot as the row view.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R;

public final class ItemDownloadBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the FrameLayout roots of the other item holders here, because
   * bind casts the passed view to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

    @NonNull
    public final TextView downloadBytesProgressTextView;
    @NonNull
    public final FrameLayout downloadDescriptionLayout;
    @NonNull
    public final TextView fileSizeTextView;
    @NonNull
    public final TextView fileTypeTextView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView removeDownloadButton;
    @NonNull
    public final ImageView startPauseDownloadButton;
    @NonNull
    public final TextView subtitleTextView;
    /**
     * Looked up as the Material ShapeableImageView. If the layout declared a plain ImageView under
     * this id, the assignment in bind would fail with ClassCastException rather than return null.
     */
    @NonNull
    public final ShapeableImageView thumbnailImageView;
    @NonNull
    public final TextView titleTextView;

  /**
   * Stores all eleven references as given and performs no lookups or checks of its own.
   */
  public ItemDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadBytesProgressTextView,
      @NonNull FrameLayout downloadDescriptionLayout, @NonNull TextView fileSizeTextView,
      @NonNull TextView fileTypeTextView, @NonNull ProgressBar progressBar,
      @NonNull ImageView removeDownloadButton, @NonNull ImageView startPauseDownloadButton,
      @NonNull TextView subtitleTextView, @NonNull ShapeableImageView thumbnailImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.downloadBytesProgressTextView = downloadBytesProgressTextView;
    this.downloadDescriptionLayout = downloadDescriptionLayout;
    this.fileSizeTextView = fileSizeTextView;
    this.fileTypeTextView = fileTypeTextView;
    this.progressBar = progressBar;
    this.removeDownloadButton = removeDownloadButton;
    this.startPauseDownloadButton = startPauseDownloadButton;
    this.subtitleTextView = subtitleTextView;
    this.thumbnailImageView = thumbnailImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment: the root gets no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the LinearLayout itself and bind
    // searches inside it even when attachToParent is true.
    View root = inflater.inflate(R.layout.item_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block stands in for ten separate throw sites. Any miss jumps past the constructor
    // call to the shared error path below, with id still holding the failed lookup.
    missingId: {
      id = R.id.downloadBytesProgressTextView;
      TextView downloadBytesProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadBytesProgressTextView == null) {
        break missingId;
      }

      id = R.id.downloadDescriptionLayout;
      FrameLayout downloadDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.fileSizeTextView;
      TextView fileSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTextView == null) {
        break missingId;
      }

      id = R.id.fileTypeTextView;
      TextView fileTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeTextView == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, which decides the reported id when
      // several are absent. For example, if progressBar and titleTextView are both missing, only
      // progressBar is named.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.removeDownloadButton;
      ImageView removeDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (removeDownloadButton == null) {
        break missingId;
      }

      id = R.id.startPauseDownloadButton;
      ImageView startPauseDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (startPauseDownloadButton == null) {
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

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type, even when all ten
      // children were found.
      return new ItemDownloadBinding((LinearLayout) rootView, downloadBytesProgressTextView,
          downloadDescriptionLayout, fileSizeTextView, fileTypeTextView, progressBar,
          removeDownloadButton, startPauseDownloadButton, subtitleTextView, thumbnailImageView,
          titleTextView);
    }
    // The resource name, such as package:id/progressBar, makes the exception point at the exact
    // missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
