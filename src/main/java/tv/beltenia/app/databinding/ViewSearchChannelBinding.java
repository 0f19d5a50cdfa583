/*
 * Binds the single channel logo ImageView of the search channel layout under a FrameLayout root;
 * inflate builds R.layout.view_search_channel and bind throws a NullPointerException naming the
 * logo's id if it is absent.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Class is responsible for wrapping of search channel
 * */
public final class ViewSearchChannelBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so the inflated root must be of that type.
   */
  @NonNull
  public final FrameLayout rootView;

    /**
     * Holds the value of channel logo image view
     * */
    @NonNull
    public final ImageView channelLogoImageView;

  public ViewSearchChannelBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView channelLogoImageView) {
    this.rootView = rootView;
    this.channelLogoImageView = channelLogoImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params until addView attaches the view, which happens when
   * attachToParent is true and then requires a non-null parent.
   */
  @NonNull
  public static ViewSearchChannelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_search_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, a failure always reports R.id.channelLogoImageView.
   */
  @NonNull
  public static ViewSearchChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channelLogoImageView;
      ImageView channelLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (channelLogoImageView == null) {
        break missingId;
      }

      // Reached only after the logo was found, so the field is never null.
      return new ViewSearchChannelBinding((FrameLayout) rootView, channelLogoImageView);
    }
    // getResourceName turns the id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
