/*
 * Wraps the view_highlight_header layout, a FrameLayout root with date, event name, score and two
 * team text views plus a LinearLayout named teamsView. inflate produces an unattached root,
 * attaches it on request and passes it to bind. bind looks up all six children in field order and
 * calls the constructor only when every one is present. Otherwise it throws with the name of the
 * first absent child.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * All fields are final and assigned once, so each binding keeps the same six child views and root.
 */
public final class ViewHighlightHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView eventNameTextView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView team1TextView;

  @NonNull
  public final TextView team2TextView;

  @NonNull
  public final LinearLayout teamsView;

  /**
   * Parameters follow the same order as the lookups in bind, which keeps the positional call there
   * aligned with the fields.
   */
  public ViewHighlightHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView dateTextView,
      @NonNull TextView eventNameTextView, @NonNull TextView scoreTextView,
      @NonNull TextView team1TextView, @NonNull TextView team2TextView,
      @NonNull LinearLayout teamsView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.eventNameTextView = eventNameTextView;
    this.scoreTextView = scoreTextView;
    this.team1TextView = team1TextView;
    this.team2TextView = team2TextView;
    this.teamsView = teamsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHighlightHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a container and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHighlightHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Using parent with attachToRoot false gives the root layout params from parent while the
    // explicit check below controls attachment.
    View root = inflater.inflate(R.layout.view_highlight_header, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHighlightHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks straight to the error code below, skipping the later
    // lookups and the constructor.
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.eventNameTextView;
      TextView eventNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTextView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      // team1TextView and team2TextView are separate ids; both must be present even when only one
      // team is shown.
      id = R.id.team1TextView;
      TextView team1TextView = ViewBindings.findChildViewById(rootView, id);
      if (team1TextView == null) {
        break missingId;
      }

      id = R.id.team2TextView;
      TextView team2TextView = ViewBindings.findChildViewById(rootView, id);
      if (team2TextView == null) {
        break missingId;
      }

      id = R.id.teamsView;
      LinearLayout teamsView = ViewBindings.findChildViewById(rootView, id);
      if (teamsView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all six lookups succeed, so a wrong root type
      // surfaces as ClassCastException.
      return new ViewHighlightHeaderBinding((FrameLayout) rootView, dateTextView, eventNameTextView,
          scoreTextView, team1TextView, team2TextView, teamsView);
    }
    // Example: with only team2TextView missing, four lookups pass, the fifth breaks, and the
    // message ends in team2TextView's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
