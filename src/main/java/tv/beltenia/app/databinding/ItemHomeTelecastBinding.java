package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.sentry.hints.SessionEndHint;

import tv.beltenia.app.R;

/**
 * Binding for a home telecast row. Unlike the movies row, it also keeps the root view and a
 * description text.
 */
public final class ItemHomeTelecastBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleTextView;

  public ItemHomeTelecastBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout titleLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
  }

  /**
   * Checks the children in declaration order; if several are missing, the exception names only the
   * first, descriptionTextView.
   */
  @NonNull
  public static ItemHomeTelecastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) SessionEndHint.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = (LinearLayout) SessionEndHint.findChildViewById(id, rootView);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast is the only check on the root type. A root that is not a LinearLayout fails here
      // with ClassCastException, not with the missing-view exception.
      return new ItemHomeTelecastBinding((LinearLayout) rootView, descriptionTextView, recyclerView,
          titleLayout, titleTextView);
    }
    // Reached only through a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
