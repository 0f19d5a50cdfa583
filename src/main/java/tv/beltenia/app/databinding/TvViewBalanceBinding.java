/*
 * Maps the eight child views of the balance layout, a FrameLayout-rooted tree, onto typed final
 * fields. inflate builds the tree, optionally attaches it to a parent, and passes it to bind. bind
 * resolves every child id in order and either returns a complete instance or throws, naming the
 * first id it could not find. The instance only holds these references and keeps no other state.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Holds the views of the balance screen.
 */
public final class TvViewBalanceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView idTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final ImageView qrImageView;

  @NonNull
  public final Button refreshButton;

  /**
   * Assigns the given views without checking them; only bind ensures that they were all found
   * under the same root.
   */
  public TvViewBalanceBinding(@NonNull FrameLayout rootView, @NonNull Button closeButton,
      @NonNull LinearLayout errorLayout, @NonNull TextView idTextView,
      @NonNull LinearLayout linearLayout, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView loginTextView, @NonNull ImageView qrImageView,
      @NonNull Button refreshButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.errorLayout = errorLayout;
    this.idTextView = idTextView;
    this.linearLayout = linearLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.loginTextView = loginTextView;
    this.qrImageView = qrImageView;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvViewBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params, the same as passing a null
    // parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewBalanceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, while the parent still
    // supplies layout params. When asked to attach, addView is called by hand afterwards.
    View root = inflater.inflate(R.layout.tv_view_balance, parent, false);
    // Needs a non-null parent when true; a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvViewBalanceBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup exits this block early. For example, with qrImageView missing, closeButton
    // through loginTextView resolve, the break leaves id at R.id.qrImageView, and refreshButton is
    // never looked up.
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.idTextView;
      TextView idTextView = ViewBindings.findChildViewById(rootView, id);
      if (idTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loginTextView;
      TextView loginTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTextView == null) {
        break missingId;
      }

      id = R.id.qrImageView;
      ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrImageView == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // Throws a ClassCastException here if the layout root is not a FrameLayout, even though
      // every child was found.
      return new TvViewBalanceBinding((FrameLayout) rootView, closeButton, errorLayout, idTextView,
          linearLayout, loadingProgressBar, loginTextView, qrImageView, refreshButton);
    }
    // Converts the id left over from the failed lookup into its full resource name, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
