package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Binding for the player details layout, whose root view is a FrameLayout holding a
 * LoadingStateView and a RecyclerView.
 */
public final class FragmentSportPlayerDetailsBinding {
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

  /**
   * Inflates the layout without attaching it to parent, which only supplies layout params and may
   * be null. Every required child must exist, or it throws.
   */
  @NonNull
  public static FragmentSportPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_sport_player_details, parent, false);
    // id holds the first required child view that could not be found
    int id;
    // The labeled block lets each failed lookup jump to the one shared error path, with id left at
    // the view that was missing.
    missingId: {
      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      // loadingStateView is checked first, so when both views are absent the error names
      // loadingStateView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout, and a different root type
      // fails here with ClassCastException.
      return new FragmentSportPlayerDetailsBinding((FrameLayout) rootView, loadingStateView,
          recyclerView);
    }
    // The resource name is looked up only on failure, so the message shows a readable id instead
    // of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
