package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Views of the TV playback actions, merged into the actions view: two action buttons and the next item preview.
 */
public final class TvViewPlaybackActionsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final ImageView nextPreviewImageView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  public TvViewPlaybackActionsBinding(@NonNull View rootView, @NonNull LinearLayout actionsLayout,
      @NonNull ImageView nextPreviewImageView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.nextPreviewImageView = nextPreviewImageView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TvViewPlaybackActionsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tv_view_playback_actions, parent);
    return bind(parent);
  }

  @NonNull
  public static TvViewPlaybackActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionsLayout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.nextPreviewImageView;
      ImageView nextPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextPreviewImageView == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new TvViewPlaybackActionsBinding((View) rootView, actionsLayout, nextPreviewImageView,
          primaryButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
