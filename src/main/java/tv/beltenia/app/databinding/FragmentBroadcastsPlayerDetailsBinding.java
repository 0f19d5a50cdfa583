/*
 * Holds typed references to the root FrameLayout and the loading-state and list views of the
 * fragment_broadcasts_player_details layout. inflate builds the view tree and passes its root to
 * bind. bind looks up each required child by id and returns the binding, or throws naming the
 * first child it could not find. The constructor is private, so instances come only from bind.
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

public final class FragmentBroadcastsPlayerDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentBroadcastsPlayerDetailsBinding(@NonNull FrameLayout rootView,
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
  public static FragmentBroadcastsPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout params for the root, while
    // adding the root is done separately below so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_broadcasts_player_details, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBroadcastsPlayerDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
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

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentBroadcastsPlayerDetailsBinding((FrameLayout) rootView, loadingStateView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
