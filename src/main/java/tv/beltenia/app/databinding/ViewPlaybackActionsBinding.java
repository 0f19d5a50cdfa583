/*
 * Wraps the playback actions layout, a LinearLayout root holding an action container, a primary
 * and a secondary button and a progress view, in final typed fields. inflate builds
 * R.layout.view_playback_actions and passes it to bind; bind looks up the four children by id in
 * turn and throws a NullPointerException naming the first one absent, so a binding exists only
 * when all four are found.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.player.views.PlaybackActionProgressView;
import tv.beltenia.app.player.views.PlaybackActionsView;

/**
 * Class is responsible for wrapping of playback actions
 * */
public final class ViewPlaybackActionsBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the view it receives to this type when it builds
   * the binding.
   */
  @NonNull
  public final LinearLayout rootView;

    /**
     * Holds the value of action container
     * */
    @NonNull
    public final LinearLayout actionContainer;

    /**
     * Holds the value of primary button
     * */
    @NonNull
    public final Button primaryButton;

    /**
     * Holds the value of primary progress view
     * */
    @NonNull
    public final PlaybackActionProgressView primaryProgressView;

    /**
     * Holds the value of secondary button
     * */
    @NonNull
    public final Button secondaryButton;

  /**
   * Stores the references as given without checking them; bind is the path that guarantees they
   * are all non-null.
   */
  public ViewPlaybackActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull Button primaryButton,
      @NonNull PlaybackActionProgressView primaryProgressView, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.primaryButton = primaryButton;
    this.primaryProgressView = primaryProgressView;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaybackActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if present, only supplies layout params during inflation; the new view is added by
   * addView afterwards and only when attachToParent is true, in which case parent must not be
   * null.
   */
  @NonNull
  public static ViewPlaybackActionsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_playback_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run actionContainer, primaryButton, primaryProgressView, secondaryButton; if both
   * buttons were absent, the exception would report primaryButton because it is checked first.
   */
  @NonNull
  public static ViewPlaybackActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionContainer;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.primaryProgressView;
      // The custom PlaybackActionProgressView type is applied by cast at this assignment, so a
      // different view class under this id fails here with ClassCastException.
      PlaybackActionProgressView primaryProgressView = ViewBindings.findChildViewById(rootView, id);
      if (primaryProgressView == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new ViewPlaybackActionsBinding((LinearLayout) rootView, actionContainer, primaryButton,
          primaryProgressView, secondaryButton);
    }
    // Reached only through a break, with id still holding the failed lookup, which getResourceName
    // turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
