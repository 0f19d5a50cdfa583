/*
 * Wraps the sport player details layout, whose FrameLayout root holds a loading-state view and a
 * recycler list. It offers three inflate entry points, all funnelling into bind, which checks the
 * loading view first and the list second. A failed lookup stops at that id and turns it into an
 * exception message. Otherwise the two references are fixed for the life of the binding.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * View binding for the fragment_sport_player_details layout.
 */
public final class FragmentSportPlayerDetailsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentSportPlayerDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingStateView loadingStateView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadingStateView = loadingStateView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no parent layout parameters are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true; the explicit addView below does
    // the attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_sport_player_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // Always passes false, so the parent only shapes layout parameters and the caller must add the
    // root itself.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentSportPlayerDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Checks loadingStateView before recyclerView, so if both are absent the error names the
    // loading view.
    missingId: {
      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups succeed; any other root type
      // raises ClassCastException here.
      return new FragmentSportPlayerDetailsBinding((FrameLayout) rootView, loadingStateView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
