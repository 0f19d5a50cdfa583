/*
 * Binds the date, description and name text views of a satellite subscription layout under a
 * FrameLayout root. inflate builds R.layout.view_satellite_subscription and passes it to bind,
 * which requires all three ids and otherwise throws a NullPointerException naming the first one
 * absent.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Class is responsible for wrapping of satellite subscription
 * */
public final class ViewSatelliteSubscriptionBinding implements ViewBinding {
  /**
   * getRoot returns this; bind gets it by casting the view it receives, so that view must be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

    /**
     * Holds the value of date text view
     * */
    @NonNull
    public final TextView dateTextView;

    /**
     * Holds the value of description text view
     * */
    @NonNull
    public final TextView descriptionTextView;

    /**
     * Holds the value of name text view
     * */
    @NonNull
    public final TextView nameTextView;

  /**
   * Plain assignment with no checks; a binding from bind has all three text views present.
   */
  public ViewSatelliteSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dateTextView, @NonNull TextView descriptionTextView,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.descriptionTextView = descriptionTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSatelliteSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView adds the new view to parent afterwards only when
   * attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static ViewSatelliteSubscriptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_satellite_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks dateTextView, descriptionTextView, then nameTextView; if only nameTextView were absent,
   * two lookups would succeed before the third breaks out.
   */
  @NonNull
  public static ViewSatelliteSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so none of the result's fields is null.
      return new ViewSatelliteSubscriptionBinding((FrameLayout) rootView, dateTextView,
          descriptionTextView, nameTextView);
    }
    // The id left by the break is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
