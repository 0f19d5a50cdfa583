/*
 * Binds the channel layout: a FrameLayout root and seven children, namely two LinearLayouts, two
 * ImageViews, two TextViews and a RecyclerView for telecasts. inflate creates the tree, and bind
 * resolves the seven ids in constructor order, throwing on the first one missing. This class sets
 * no adapter or layout manager on the RecyclerView; callers configure it through the field.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/** Класс для взаимодействия с элементами вью. */
public final class ViewChannelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull public final LinearLayout channelLayout;
  @NonNull public final ImageView channelLogoImageView;
  @NonNull public final TextView channelNameTextView;
  @NonNull public final ImageView dragImageView;
  @NonNull public final LinearLayout guideNotAvailableLayout;
  @NonNull public final TextView rubleSymbolView;
  /**
   * The RecyclerView comes from androidx; this binding only holds the reference and sets nothing
   * on it.
   */
  @NonNull public final RecyclerView telecastsRecyclerView;

  /**
   * Each parameter is stored unchanged in the field of the same name; the order matches the
   * lookups in bind.
   */
  public ViewChannelBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout channelLayout,
      @NonNull ImageView channelLogoImageView, @NonNull TextView channelNameTextView,
      @NonNull ImageView dragImageView, @NonNull LinearLayout guideNotAvailableLayout,
      @NonNull TextView rubleSymbolView, @NonNull RecyclerView telecastsRecyclerView) {
    this.rootView = rootView;
    this.channelLayout = channelLayout;
    this.channelLogoImageView = channelLogoImageView;
    this.channelNameTextView = channelNameTextView;
    this.dragImageView = dragImageView;
    this.guideNotAvailableLayout = guideNotAvailableLayout;
    this.rubleSymbolView = rubleSymbolView;
    this.telecastsRecyclerView = telecastsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChannelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is never left to the inflater, so the returned view is the layout's own root, the
    // one bind expects.
    View root = inflater.inflate(R.layout.view_channel, parent, false);
    if (attachToParent) {
      // Called only when attachToParent is true, which then needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChannelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one shared exit: breaking skips the return and lands on
    // the error lines below.
    missingId: {
      id = R.id.channelLayout;
      LinearLayout channelLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelLayout == null) {
        break missingId;
      }

      id = R.id.channelLogoImageView;
      ImageView channelLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (channelLogoImageView == null) {
        break missingId;
      }

      id = R.id.channelNameTextView;
      TextView channelNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelNameTextView == null) {
        break missingId;
      }

      id = R.id.dragImageView;
      ImageView dragImageView = ViewBindings.findChildViewById(rootView, id);
      if (dragImageView == null) {
        break missingId;
      }

      id = R.id.guideNotAvailableLayout;
      LinearLayout guideNotAvailableLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideNotAvailableLayout == null) {
        break missingId;
      }

      id = R.id.rubleSymbolView;
      TextView rubleSymbolView = ViewBindings.findChildViewById(rootView, id);
      if (rubleSymbolView == null) {
        break missingId;
      }

      id = R.id.telecastsRecyclerView;
      // If the view under this id is not a RecyclerView, the assignment's cast fails with
      // ClassCastException instead of reaching the null check.
      RecyclerView telecastsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (telecastsRecyclerView == null) {
        break missingId;
      }

      return new ViewChannelBinding((FrameLayout) rootView, channelLayout, channelLogoImageView,
          channelNameTextView, dragImageView, guideNotAvailableLayout, rubleSymbolView,
          telecastsRecyclerView);
    }
    // Example: with only telecastsRecyclerView absent, id is R.id.telecastsRecyclerView after the
    // six earlier lookups succeeded, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
