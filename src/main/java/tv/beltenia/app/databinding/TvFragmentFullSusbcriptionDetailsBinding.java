/*
 * Binds the full subscription details screen: a title, a description and a RecyclerView named for
 * availability, under a LinearLayout root. bind checks the three ids in turn and throws on the
 * first missing one. inflate loads the layout and hands the root to bind, so either path yields a
 * binding with every field set.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

public final class TvFragmentFullSusbcriptionDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The binding stores the list view only; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView availabilityRecyclerView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView titleTextView;

  public TvFragmentFullSusbcriptionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView availabilityRecyclerView, @NonNull TextView descriptionTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.availabilityRecyclerView = availabilityRecyclerView;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentFullSusbcriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentFullSusbcriptionDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, so the returned object is the layout root rather than the parent. Layout
    // params still come from parent when it is non-null.
    View root = inflater.inflate(R.layout.tv_fragment_full_susbcription_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentFullSusbcriptionDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // availabilityRecyclerView is searched first, then descriptionTextView, then titleTextView;
      // that order alone decides which id a failure reports.
      id = R.id.availabilityRecyclerView;
      RecyclerView availabilityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityRecyclerView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout's top element is one. Calling bind on any other
      // view type throws ClassCastException here, even after all lookups succeeded.
      return new TvFragmentFullSusbcriptionDetailsBinding((LinearLayout) rootView,
          availabilityRecyclerView, descriptionTextView, titleTextView);
    }
    // getResourceName resolves the stored id through the root's Resources into a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
