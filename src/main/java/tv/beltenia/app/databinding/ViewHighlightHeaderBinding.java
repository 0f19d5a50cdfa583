package tv.beltenia.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the date, event name, score, both team names and the layout around the teams.
 */
public final class ViewHighlightHeaderBinding {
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

  public ViewHighlightHeaderBinding(@NonNull TextView dateTextView,
      @NonNull TextView eventNameTextView, @NonNull TextView scoreTextView,
      @NonNull TextView team1TextView, @NonNull TextView team2TextView,
      @NonNull LinearLayout teamsView) {
    this.dateTextView = dateTextView;
    this.eventNameTextView = eventNameTextView;
    this.scoreTextView = scoreTextView;
    this.team1TextView = team1TextView;
    this.team2TextView = team2TextView;
    this.teamsView = teamsView;
  }
}
