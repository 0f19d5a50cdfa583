/*
 * Gives typed access to the search telecast layout: a FrameLayout root with a preview image, name,
 * expiry, restriction and subscription text, and a live indicator inside a live view container.
 * inflate builds R.layout.view_search_telecast and passes it to bind, which finds the seven
 * children by id in a fixed order. The first id that cannot be found ends the lookups with a
 * NullPointerException naming that resource, so a returned binding has every field set.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R;

/**
 * View binding for the view_search_telecast layout.
 */
public final class ViewSearchTelecastBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to FrameLayout, so the inflated root must be of
   * that type or the cast fails.
   */
  @NonNull
  public final FrameLayout rootView;

    /**
     *  Holds the value of expiry time text view
     *  */
    @NonNull
    public final TextView expiryTimeTextView;

    /**
     *  Holds the value of live indicator view
     *  */
    @NonNull
    public final View liveIndicatorView;

    /**
     *  Holds the value of live view container
     *  */
    @NonNull
    public final LinearLayout liveViewContainer;

    /**
     *  Holds the value of restriction text view
     *  */
    @NonNull
    public final TextView restrictionTextView;

    /**
     *  Holds the value of subscription text view
     *  */
    @NonNull
    public final TextView subscriptionTextView;

    /**
     *  Holds the value of telecast name text view
     *  */
    @NonNull
    public final TextView telecastNameTextView;

    /**
     *  Holds the value of telecast preview image view
     *  */
    @NonNull
    public final ShapeableImageView telecastPreviewImageView;

  public ViewSearchTelecastBinding(@NonNull FrameLayout rootView,
      @NonNull TextView expiryTimeTextView, @NonNull View liveIndicatorView,
      @NonNull LinearLayout liveViewContainer, @NonNull TextView restrictionTextView,
      @NonNull TextView subscriptionTextView, @NonNull TextView telecastNameTextView,
      @NonNull ShapeableImageView telecastPreviewImageView) {
    this.rootView = rootView;
    this.expiryTimeTextView = expiryTimeTextView;
    this.liveIndicatorView = liveIndicatorView;
    this.liveViewContainer = liveViewContainer;
    this.restrictionTextView = restrictionTextView;
    this.subscriptionTextView = subscriptionTextView;
    this.telecastNameTextView = telecastNameTextView;
    this.telecastPreviewImageView = telecastPreviewImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchTelecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView adds the view to parent afterwards only when
   * attachToParent is true, which then requires parent to be non-null.
   */
  @NonNull
  public static ViewSearchTelecastBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_search_telecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run expiryTimeTextView, liveIndicatorView, liveViewContainer, restrictionTextView,
   * subscriptionTextView, telecastNameTextView, telecastPreviewImageView; if only the preview
   * image were absent, six lookups would pass and the seventh would throw with its name.
   */
  @NonNull
  public static ViewSearchTelecastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expiryTimeTextView;
      TextView expiryTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (expiryTimeTextView == null) {
        break missingId;
      }

      id = R.id.liveIndicatorView;
      // Declared as a plain View, so any view type under R.id.liveIndicatorView passes; only its
      // presence is checked.
      View liveIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicatorView == null) {
        break missingId;
      }

      id = R.id.liveViewContainer;
      // Found by its own id, separately from liveIndicatorView; nothing here checks whether one
      // sits inside the other.
      LinearLayout liveViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveViewContainer == null) {
        break missingId;
      }

      id = R.id.restrictionTextView;
      TextView restrictionTextView = ViewBindings.findChildViewById(rootView, id);
      if (restrictionTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionTextView;
      TextView subscriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTextView == null) {
        break missingId;
      }

      id = R.id.telecastNameTextView;
      TextView telecastNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (telecastNameTextView == null) {
        break missingId;
      }

      id = R.id.telecastPreviewImageView;
      // The Material ShapeableImageView type is enforced by the cast at this assignment.
      ShapeableImageView telecastPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (telecastPreviewImageView == null) {
        break missingId;
      }

      // Built only after all seven lookups return a view, in the same order as the constructor's
      // parameters.
      return new ViewSearchTelecastBinding((FrameLayout) rootView, expiryTimeTextView,
          liveIndicatorView, liveViewContainer, restrictionTextView, subscriptionTextView,
          telecastNameTextView, telecastPreviewImageView);
    }
    // getResourceName turns the id left by the break into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
