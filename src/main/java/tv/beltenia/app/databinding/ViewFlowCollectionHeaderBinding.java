package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the title and description text of a flow collection header.
 */
public final class ViewFlowCollectionHeaderBinding {
  @NonNull
  public final TextView flowHeaderDescription;

  @NonNull
  public final TextView flowHeaderTitle;

  public ViewFlowCollectionHeaderBinding(@NonNull TextView flowHeaderDescription,
      @NonNull TextView flowHeaderTitle) {
    this.flowHeaderDescription = flowHeaderDescription;
    this.flowHeaderTitle = flowHeaderTitle;
  }
}
