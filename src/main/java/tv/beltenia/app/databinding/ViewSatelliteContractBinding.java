/*
 * Binds a satellite contract layout: a FrameLayout root with a dot view and text views for number,
 * status and online TV status. inflate builds R.layout.view_satellite_contract and delegates to
 * bind, which finds the four children by id in order and throws a NullPointerException naming the
 * first one absent, so every field of a returned binding is non-null.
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
 * Class is responsible for wrapping of satellite contract
 * */
public final class ViewSatelliteContractBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to FrameLayout, so that cast fails for any other
   * root type.
   */
  @NonNull
  public final FrameLayout rootView;

    /**
     * Holds the value of dot view
     * */
    @NonNull
    public final View dotView;

    /**
     * Holds the value of number text view
     * */
    @NonNull
    public final TextView numberTextView;

    /**
     * Holds the value of online tv status text view
     * */
    @NonNull
    public final TextView onlineTvStatusTextView;

    /**
     * Holds the value of status text view
     * */
    @NonNull
    public final TextView statusTextView;

  /**
   * Stores each reference once without checking it; bind is the path that guarantees none is null.
   */
  public ViewSatelliteContractBinding(@NonNull FrameLayout rootView, @NonNull View dotView,
      @NonNull TextView numberTextView, @NonNull TextView onlineTvStatusTextView,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.dotView = dotView;
    this.numberTextView = numberTextView;
    this.onlineTvStatusTextView = onlineTvStatusTextView;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSatelliteContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation, but the inflater never attaches; addView
   * attaches only when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static ViewSatelliteContractBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_satellite_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is dotView, numberTextView, onlineTvStatusTextView, statusTextView; with the last
   * two absent, the message would name onlineTvStatusTextView.
   */
  @NonNull
  public static ViewSatelliteContractBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dotView;
      // Declared as a plain View, so any view type under R.id.dotView passes; only its presence is
      // checked.
      View dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.numberTextView;
      TextView numberTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberTextView == null) {
        break missingId;
      }

      id = R.id.onlineTvStatusTextView;
      TextView onlineTvStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlineTvStatusTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // The root cast happens after all four children are found, so a wrong root type shows up
      // only when the children are complete.
      return new ViewSatelliteContractBinding((FrameLayout) rootView, dotView, numberTextView,
          onlineTvStatusTextView, statusTextView);
    }
    // id still holds the lookup that failed, which getResourceName turns into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
