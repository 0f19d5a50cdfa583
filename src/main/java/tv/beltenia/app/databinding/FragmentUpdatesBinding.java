/*
 * Binds the updates layout, whose LinearLayout root holds a release-notes text view, a toolbar and
 * an update button. Inflation always ends in bind, which checks the three children in declaration
 * order. The first null lookup turns into an exception naming its id, and a complete set gives
 * final references with getRoot returning the LinearLayout.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Holds the views of the updates screen.
 */
public final class FragmentUpdatesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView releaseNotesTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button updateButton;

  /**
   * Stores the three children and the root exactly as passed, with no validation.
   */
  public FragmentUpdatesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView releaseNotesTextView, @NonNull Toolbar toolbar,
      @NonNull Button updateButton) {
    this.rootView = rootView;
    this.releaseNotesTextView = releaseNotesTextView;
    this.toolbar = toolbar;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root gets no container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdatesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only informs layout parameters here; attaching relies on addView below, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdatesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run releaseNotesTextView, toolbar, updateButton, and the first one that returns null
    // ends the sequence.
    missingId: {
      id = R.id.releaseNotesTextView;
      TextView releaseNotesTextView = ViewBindings.findChildViewById(rootView, id);
      if (releaseNotesTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after all three lookups succeed.
      return new FragmentUpdatesBinding((LinearLayout) rootView, releaseNotesTextView, toolbar,
          updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
