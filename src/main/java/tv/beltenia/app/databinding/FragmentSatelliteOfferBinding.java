/*
 * Binds the satellite offer layout: a FrameLayout root plus two buttons and a toolbar, each held
 * in a final field. inflate inflates the layout unattached, optionally adds it to the parent, then
 * calls bind. bind finds the three children by ID and builds the instance, or throws
 * NullPointerException naming the first ID that is absent.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Its references are fixed at construction, and getRoot returns the FrameLayout root.
 */
public final class FragmentSatelliteOfferBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns the given views without checking them; callers that bypass bind must pass non-null
   * views from this layout.
   */
  public FragmentSatelliteOfferBinding(@NonNull FrameLayout rootView, @NonNull Button closeButton,
      @NonNull Button connectButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.connectButton = connectButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSatelliteOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static FragmentSatelliteOfferBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment false keeps the returned view as the layout root; parent only lends its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_satellite_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout containing closeButton, connectButton and toolbar, or this
   * method throws.
   */
  @NonNull
  public static FragmentSatelliteOfferBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code with id still
    // naming what was missing.
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.connectButton;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to FrameLayout happens last, so a root of the wrong class surfaces as
      // ClassCastException only after the children were found.
      return new FragmentSatelliteOfferBinding((FrameLayout) rootView, closeButton, connectButton,
          toolbar);
    }
    // Resolves the numeric ID to its package:type/entry name for a readable NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
