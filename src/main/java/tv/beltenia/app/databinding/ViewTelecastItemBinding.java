/*
 * Gives typed access to a telecast row laid out under a LinearLayout root: name and time labels, a
 * progress bar, and two icon images. inflate builds R.layout.view_telecast_item and passes the
 * root to bind. bind resolves the six children in a fixed order and either returns the binding or
 * throws naming the first id it could not find. All references are final and are assigned once in
 * the constructor.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * View binding for the view_telecast_item layout.
 */
public final class ViewTelecastItemBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a LinearLayout. bind casts to that type, so a
   * FrameLayout root would fail with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView playDvrImageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView reminderImageView;

  /**
   * A nested LinearLayout separate from rootView. It is found by its own id, so it must be a child
   * of the root and not the root itself.
   */
  @NonNull
  public final LinearLayout telecastLinearView;

  @NonNull
  public final TextView timeTextView;

  public ViewTelecastItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTextView,
      @NonNull ImageView playDvrImageView, @NonNull ProgressBar progressBar,
      @NonNull ImageView reminderImageView, @NonNull LinearLayout telecastLinearView,
      @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.playDvrImageView = playDvrImageView;
    this.progressBar = progressBar;
    this.reminderImageView = reminderImageView;
    this.telecastLinearView = telecastLinearView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTelecastItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTelecastItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row root instead of parent. A true
    // attachToParent attaches it through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_telecast_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTelecastItemBinding bind(@NonNull View rootView) {
    // Each step stores the id before the lookup, so the break carries the failing id to the throw
    // below. Only the first absent view is reported: with progressBar and timeTextView both
    // missing, the message names progressBar.
    int id;
    missingId: {
      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.playDvrImageView;
      ImageView playDvrImageView = ViewBindings.findChildViewById(rootView, id);
      if (playDvrImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reminderImageView;
      ImageView reminderImageView = ViewBindings.findChildViewById(rootView, id);
      if (reminderImageView == null) {
        break missingId;
      }

      id = R.id.telecastLinearView;
      LinearLayout telecastLinearView = ViewBindings.findChildViewById(rootView, id);
      if (telecastLinearView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the lookups.
      return new ViewTelecastItemBinding((LinearLayout) rootView, nameTextView, playDvrImageView,
          progressBar, reminderImageView, telecastLinearView, timeTextView);
    }
    // The id's package:type/entry resource name becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
