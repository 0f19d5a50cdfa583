/*
 * Binds the trailer player details layout, a FrameLayout root holding an actors list, four
 * TextViews and a loading-state view. Both inflate overloads pass the inflated tree to bind. bind
 * looks up the six children in declaration order and jumps to an exception at the first one
 * missing. When all are present, the constructor stores them as final fields that later code reads
 * directly.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the views of the trailer player details layout.
 */
public final class FragmentTrailersPlayerDetailsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView actorsRecyclerView;

  /**
   * One of four TextView fields, with descriptionTextView, propertiesTextView and titleTextView;
   * since they share a type, only position keeps them apart in the constructor.
   */
  @NonNull
  public final TextView actorsTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final TextView propertiesTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Argument order must match the return call in bind. Swapping any two of the four TextView
   * parameters compiles but puts, for instance, the title in the description field.
   */
  public FragmentTrailersPlayerDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView actorsRecyclerView, @NonNull TextView actorsTextView,
      @NonNull TextView descriptionTextView, @NonNull LoadingStateView loadingStateView,
      @NonNull TextView propertiesTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actorsRecyclerView = actorsRecyclerView;
    this.actorsTextView = actorsTextView;
    this.descriptionTextView = descriptionTextView;
    this.loadingStateView = loadingStateView;
    this.propertiesTextView = propertiesTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrailersPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, so nothing is attached and no parent layout parameters
    // are used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrailersPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation; attaching is done by addView below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_trailers_player_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrailersPlayerDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The actors list is checked first and the title last. For example, if the title alone is
    // absent, five lookups succeed before the break to the exception.
    missingId: {
      id = R.id.actorsRecyclerView;
      RecyclerView actorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (actorsRecyclerView == null) {
        break missingId;
      }

      id = R.id.actorsTextView;
      TextView actorsTextView = ViewBindings.findChildViewById(rootView, id);
      if (actorsTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.propertiesTextView;
      TextView propertiesTextView = ViewBindings.findChildViewById(rootView, id);
      if (propertiesTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six children resolve; any other root type
      // throws ClassCastException.
      return new FragmentTrailersPlayerDetailsBinding((FrameLayout) rootView, actorsRecyclerView,
          actorsTextView, descriptionTextView, loadingStateView, propertiesTextView, titleTextView);
    }
    // Produces the package:type/entry name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
