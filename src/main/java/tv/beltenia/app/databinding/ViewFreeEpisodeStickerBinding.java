/*
 * Wraps the view_free_episode_sticker layout and exposes only its ConstraintLayout root. inflate
 * inflates unattached, attaches on request and calls bind. bind checks for firstLineEndGuideline
 * and then secondLineStartGuideline and throws with the missing one's name, so a layout lacking
 * either fails at bind time even though no field refers to them.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * the guidelines matter solely as required parts of the layout.
 */
public final class ViewFreeEpisodeStickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Takes only the root, so the binding offers no access to any child view.
   */
  public ViewFreeEpisodeStickerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFreeEpisodeStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFreeEpisodeStickerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so that the explicit addView below decides attachment and root
    // is the inflated ConstraintLayout.
    View root = inflater.inflate(R.layout.view_free_episode_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFreeEpisodeStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up as Guideline; a view of another class under this id throws ClassCastException at
      // this assignment.
      id = R.id.firstLineEndGuideline;
      Guideline firstLineEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstLineEndGuideline == null) {
        break missingId;
      }

      id = R.id.secondLineStartGuideline;
      Guideline secondLineStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondLineStartGuideline == null) {
        break missingId;
      }

      // Both guidelines are dropped here after their presence is confirmed. A root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ViewFreeEpisodeStickerBinding((ConstraintLayout) rootView);
    }
    // Example: if only secondLineStartGuideline is missing, the first lookup passes and the
    // message names secondLineStartGuideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
