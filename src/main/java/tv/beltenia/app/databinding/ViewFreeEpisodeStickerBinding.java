package tv.beltenia.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import io.sentry.hints.SessionEndHint;

import tv.beltenia.app.R;

/**
 * Only the root is stored; the guidelines matter solely as required parts of the layout.
 */
public final class ViewFreeEpisodeStickerBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewFreeEpisodeStickerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Fails if either guideline is missing, even though neither is kept afterwards.
   */
  @NonNull
  public static ViewFreeEpisodeStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstLineEndGuideline;
      Guideline firstLineEndGuideline = (Guideline) SessionEndHint.findChildViewById(id, rootView);
      if (firstLineEndGuideline == null) {
        break missingId;
      }

      id = R.id.secondLineStartGuideline;
      Guideline secondLineStartGuideline = (Guideline) SessionEndHint.findChildViewById(id, rootView);
      if (secondLineStartGuideline == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewFreeEpisodeStickerBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
