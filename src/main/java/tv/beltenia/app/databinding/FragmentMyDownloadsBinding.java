/*
 * Binds R.layout.fragment_my_downloads to typed fields for a downloads list, a storage text, a
 * storage progress bar and a toolbar under a CoordinatorLayout root. inflate builds the tree and
 * passes its root to bind. bind resolves the four ids in order and constructs the binding only if
 * all of them exist. A missing view ends bind with a NullPointerException naming the first id not
 * found.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * The storage progress bar and its description text are separate views updated independently.
 */
public final class FragmentMyDownloadsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView downloadsRecyclerView;

  @NonNull
  public final TextView storageDescriptionTextView;

  /**
   * bind sets no range or value on this ProgressBar, so it holds what the layout declares until a
   * caller changes it.
   */
  @NonNull
  public final ProgressBar storageProgressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * No checks run here; a binding built directly through this constructor skips bind's presence
   * checks.
   */
  public FragmentMyDownloadsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView downloadsRecyclerView, @NonNull TextView storageDescriptionTextView,
      @NonNull ProgressBar storageProgressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.downloadsRecyclerView = downloadsRecyclerView;
    this.storageDescriptionTextView = storageDescriptionTextView;
    this.storageProgressBar = storageProgressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflater generates no layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDownloadsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_downloads, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs; if bind throws, the view stays in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDownloadsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched first, so its absence is reported ahead of any other missing view.
      id = R.id.downloadsRecyclerView;
      RecyclerView downloadsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (downloadsRecyclerView == null) {
        break missingId;
      }

      id = R.id.storageDescriptionTextView;
      TextView storageDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (storageDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.storageProgressBar;
      ProgressBar storageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (storageProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs last, after every child is found.
      return new FragmentMyDownloadsBinding((CoordinatorLayout) rootView, downloadsRecyclerView,
          storageDescriptionTextView, storageProgressBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
