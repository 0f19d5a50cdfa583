package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.sentry.hints.SessionEndHint;

import tv.beltenia.app.R;

/**
 * Holds the views of a home movies row: a title area above a horizontal list. Instances come from
 * bind, which throws rather than return a partial binding.
 */
public final class ItemHomeMoviesBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleTextView;

  public ItemHomeMoviesBinding(@NonNull LinearLayout titleLayout, @NonNull TextView titleTextView,
      @NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
  }

  /**
   * Looks up each required child under rootView in a fixed order and fails on the first one that
   * is absent.
   */
  @NonNull
  public static ItemHomeMoviesBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was missing.
    int id;
    // Any break leaves this block and falls through to the throw below. Only a complete set of
    // views reaches the return.
    missingId: {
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

      // Verifies the root view type.
      LinearLayout root = (LinearLayout) rootView;
      return new ItemHomeMoviesBinding(titleLayout, titleTextView, recyclerView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
